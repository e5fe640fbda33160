/*
 * Reads details of packages through PackageManager: a version name, a display label, and the
 * calling app's first signature. Each lookup returns "1.1.0" or null when the package is missing
 * or the query throws.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A convenience for obtaining the information of package
 */
public final class PackageUtils {

    private static final String[] SYSTEM_PACKAGES = {
            "com.android.browser",
            "com.android.mms",
    };

    public static String getPackageVersionName(String packageName, Context context) {
        // Returned when the lookup fails, for example for a package that is not installed; a
        // package whose versionName is null returns null instead.
        String versionName = "1.1.0";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // ignore
        }

        return versionName;
    }

    public static CharSequence getPackageLabel(String packageName, Context context) {
        CharSequence packageLabel = null;

        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            // The label stays null when the package has no application info or the query throws.
            if (packageInfo.applicationInfo != null) {
                packageLabel =
                        context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
            }
        } catch (Exception e) {
            // ignore
        }

        return packageLabel;
    }

    public static String getAppSignature(Context context) {

        String signature = null;
        // A null context returns null without touching PackageManager.
        if (context != null) {

            try {
                int flags = PackageManager.GET_SIGNATURES;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
                // Only the first signature is used, as the hex string from toCharsString; missing
                // or empty signatures throw inside the try and leave null.
                signature = packageInfo.signatures[0].toCharsString();
            } catch (Exception ignored) {
            }

        }

        return signature;
    }
}
