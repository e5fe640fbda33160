/*
 * Tracks whether the app has any started activity, on API 14 and above, by registering a lifecycle
 * callback object on the Application. register drops any earlier registration and only registers
 * again when the context given is itself an Application; unregister removes it. The tracker keeps
 * a list of activities added on start and removed on stop, plus the class name of the last resumed
 * activity. isForeground and getForegroundActivityName read these through the shared static
 * tracker.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.DebugLog;

import java.util.LinkedList;

public class ForegroundStateHolder {

    private static final String TAG = "crashcollector_ForegroundStateHolder";

    /**
     * Set and cleared together with sTracker by register and unregister, so the two are either
     * both null or both set.
     */
    private static Application sApplication;
    private static ActivityTracker sTracker;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public synchronized static void register(Context context) {
        boolean isOk = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 14) {
                // 取消原有的注册
                if (sApplication != null && sTracker != null) {
                    sApplication.unregisterActivityLifecycleCallbacks(sTracker);
                    sTracker = null;
                    sApplication = null;
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG, "unregister old activity lifecycleCallback success!");
                    }
                }
                // After the block above sTracker is null here. A context that is not an
                // Application, such as an Activity, is not registered and leaves isOk false, so
                // the log names its class; any old registration has already been removed in that
                // case too.
                if (sTracker == null && context instanceof Application) {
                    sTracker = new ActivityTracker();
                    Application app = (Application) context;
                    sApplication = app;
                    // 注册监听
                    app.registerActivityLifecycleCallbacks(sTracker);
                    isOk = true;
                }
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, isOk
                        ? "register activity lifecycleCallback success!"
                        : "register activity lifecycleCallback failure! context: " + context.getClass().getName());
            }
        }
    }

    @TargetApi(14)
    public synchronized static void unregister() {
        // Does nothing if register never succeeded or unregister already ran.
        if (sApplication != null && Build.VERSION.SDK_INT >= 14 && sTracker != null) {
            sApplication.unregisterActivityLifecycleCallbacks(sTracker);
            sApplication = null;
            sTracker = null;
        }
    }

    @TargetApi(14)
    public static boolean isForeground() {
        return Build.VERSION.SDK_INT >= 14 && sTracker != null && sTracker.startedActivities.size() > 0;
    }

    /**
     * Returns null when nothing is tracked, and "keyboard" when no activity has been resumed since
     * register. The name is never cleared on stop, so it stays the last resumed activity even
     * after all activities have stopped.
     */
    public static String getForegroundActivityName() {
        ActivityTracker tracker = sTracker;
        if (tracker == null || Build.VERSION.SDK_INT < 14) {
            return null;
        } else {
            return TextUtils.isEmpty(tracker.currentActivityName) ? "keyboard" : tracker.currentActivityName;
        }
    }

    @TargetApi(14)
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        volatile String currentActivityName;
        // started的Activity
        volatile LinkedList<Activity> startedActivities = new LinkedList<Activity>();

        @Override
        public void onActivityStarted(Activity activity) {
            // The list keeps duplicates and remove drops only the first match; starting A then B
            // gives a size of 2, and stopping A leaves 1.
            startedActivities.add(activity);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "current activity start count: " + startedActivities.size());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities.remove(activity);

            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "current activity stop count: " + startedActivities.size());
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume updates the name; pause leaves it unchanged.
            if (activity != null)
                currentActivityName = activity.getClass().getName();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

    }
}
