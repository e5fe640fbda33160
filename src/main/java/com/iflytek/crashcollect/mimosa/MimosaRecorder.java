package com.iflytek.crashcollect.mimosa;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;

/**
 * Hands a heap dump taken for a crash to the registered manager.
 */
public class MimosaRecorder {

    public static void record(Context context, CrashInfo crashInfo, String path) {
        MimosaDataManager manager = MimosaRegistry.getManager();
        if (manager != null && crashInfo != null && !TextUtils.isEmpty(path)) {
            manager.save(crashInfo, path);
        }
    }
}
