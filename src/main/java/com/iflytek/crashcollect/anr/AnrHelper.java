/*
 * Deletes the xcrash directory under the app's files directory through FileUtils; a null context
 * does nothing and any error is only logged.
 */
package com.iflytek.crashcollect.anr;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.FileUtils;

public class AnrHelper {

	/**
	 * 清除缓存日志文件
	 */
	public static void clearCache(Context context){

		if (context != null){

			try {
				FileUtils.deletePath(context.getFilesDir().getAbsolutePath() + "/xcrash");
			} catch (Throwable e){

				if (DebugLog.isEnabled()){
					DebugLog.logWarnWithException("crashcollector_AnrHelper", "clear cache error", e);
				}
			}
		}
	}


}
