/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize), which Maven Central does not
 * serve. Only the members the program calls; written from those calls.
 */
package me.jessyan.autosize;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the density values the device had before any adaptation, so that they can be restored.
 */
public final class AutoSize {
    static float initDensity;
    static int initDensityDpi;
    static float initScaledDensity;

    private AutoSize() {
    }

    /** Records the original density once; later calls keep the first values. */
    public static void checkAndInit(Context context) {
        if (initDensity == 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            initDensity = metrics.density;
            initDensityDpi = metrics.densityDpi;
            initScaledDensity = metrics.scaledDensity;
        }
    }

    /** Each process keeps its own copy of the original values, read here. */
    public static void initCompatMultiProcess(Context context) {
        checkAndInit(context);
    }
}
