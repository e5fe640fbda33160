/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize), which Maven Central does not
 * serve. Only the members the program calls; written from those calls.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Rewrites the density of a Resources so that the screen width equals a design width in dp.
 */
public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /**
     * After this call, designWidthInDp dp span the whole screen width, e.g. a 320 px wide screen
     * and a design width of 160 give density 2. Text keeps its ratio to the density.
     */
    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
        AutoSize.checkAndInit(null);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.widthPixels / designWidthInDp;
        setDensity(metrics, density, density * (AutoSize.initScaledDensity / AutoSize.initDensity));
    }

    /** Restores the density the device had before adaptation. */
    public static void cancelAdapt(Resources resources) {
        AutoSize.checkAndInit(null);
        setDensity(resources.getDisplayMetrics(), AutoSize.initDensity, AutoSize.initScaledDensity);
    }

    private static void setDensity(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }
}
