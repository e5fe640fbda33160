/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize), which Maven Central does not
 * serve. Only the members the program calls; written from those calls. Its init, like the
 * library's, adapts each activity as it is created to the manifest's design_width_in_dp.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Keeps the density values the device had before any adaptation, so that they can be restored,
 * and adapts each activity of the application as it is created.
 */
public final class AutoSize {
    static float initDensity;
    static int initDensityDpi;
    static float initScaledDensity;
    private static Application adapted;

    private AutoSize() {
    }

    /** Records the original density once; once per application, registers the adaptation. */
    public static void checkAndInit(Context context) {
        if (initDensity == 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            initDensity = metrics.density;
            initDensityDpi = metrics.densityDpi;
            initScaledDensity = metrics.scaledDensity;
        }
        if (context != null && context.getApplicationContext() != adapted) {
            adapted = (Application) context.getApplicationContext();
            final float designWidthInDp;
            try {
                designWidthInDp = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getInt("design_width_in_dp");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            adapted.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    AutoSizeCompat.autoConvertDensityBaseOnWidth(activity.getResources(), designWidthInDp);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /** Each process keeps its own copy of the original values, read here, and adapts its activities. */
    public static void initCompatMultiProcess(Context context) {
        checkAndInit(context);
    }
}
