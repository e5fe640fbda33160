/*
 * Posts a status-bar notification for one crash; tapping it opens CrashDetailActivity with the
 * crash in a CrashInfoWrapper. The title is the crash type label plus crashMsg, and the text is
 * crashTime. The notification is built directly and filled by reflection below API 11, with
 * Notification.Builder from API 11, using getNotification() before API 16 and build() from then
 * on.
 */
package com.iflytek.crashcollect.notifier;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfoWrapper;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.lang.reflect.Method;

public class CrashNotifier {	
    @TargetApi(11)
    public static void show(Context context, CrashInfo crashInfo) {
    	// With a null context or record nothing is posted.
    	if (context == null || crashInfo == null) {
            return;
        }
    	NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, CrashDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The wrapper travels under the key that CrashDetailActivity reads when no full record is
        // present.
        intent.putExtra("extra_mini_crash_info", new CrashInfoWrapper(crashInfo));
        // The request code is the id the notification is posted under, so each notification has
        // its own PendingIntent and opens its own crash.
        int id = (crashInfo.crashTime + crashInfo.crashTime).hashCode();
        // FLAG_UPDATE_CURRENT makes a reused request code carry the newest extras, and
        // FLAG_IMMUTABLE stops the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String type = "Java Crash";
		// Same code-to-label mapping as CrashDetailActivity: 1, 2 and 4 are named, and anything
		// else is "Java Crash".
		if(crashInfo.type == 1) {
			type = "Native Crash";
	    } else if(crashInfo.type == 2) {
	    	type = "Anr";
	    } else if(crashInfo.type == 4) {
	    	type = "Exception";
	    }
        String title = type + ": " + crashInfo.crashMsg;
        String content = crashInfo.crashTime;
        
        Notification notification = null;
        // Notification.Builder does not exist before API 11, so the fields are set by hand on this
        // path.
        if (Build.VERSION.SDK_INT < 11) {
        	notification = new Notification();
        	notification.icon = context.getApplicationInfo().icon;
        	notification.when = System.currentTimeMillis();
        	// 如果想要手动取消才能关闭Notification，将 AutoCancel 的值设置为 false；如果想要在单击后自动取消 Notification ，将 AutoCancel 的值设置为 true，如下
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;
        	notification.defaults = Notification.DEFAULT_SOUND;
        	try {
				// setLatestEventInfo is reached by reflection because newer SDKs no longer declare
				// it. If the lookup or call fails, the error is only logged and the notification
				// is posted without title, text or intent.
				Method m = notification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class,
						CharSequence.class, PendingIntent.class);
				m.invoke(notification, context, title, content, pendingIntent);
			} catch (Throwable e) {				
				if(DebugLog.isEnabled()) {
					DebugLog.logErrorWithException("crashcollector_CrashNotifier", "Method not found", e);
				}
			}
        } else {
        	Notification.Builder builder = new Notification.Builder(context)
        		.setSmallIcon(context.getApplicationInfo().icon)
        		.setWhen(System.currentTimeMillis())
        		.setContentTitle(title)
        		.setContentText(content)
        		// 如果想要手动取消才能关闭Notification，将 AutoCancel 的值设置为 false；如果想要在单击后自动取消 Notification ，将 AutoCancel 的值设置为 true，如下
        		.setAutoCancel(true)
        		.setContentIntent(pendingIntent)
        		.setDefaults(Notification.DEFAULT_SOUND);
        	// build() was added in API 16, so earlier levels use getNotification().
        	if (Build.VERSION.SDK_INT < 16) {
        		notification = builder.getNotification();
        	} else {
        		notification = builder.build();
        	}
        }

        // Posting with the same id as an earlier crash replaces that notification rather than
        // adding a second one.
        nm.notify(id, notification);
    }    
}
