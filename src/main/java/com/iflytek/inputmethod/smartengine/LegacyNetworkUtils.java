package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Obtains all network infos through the older {@code getAllNetworkInfo} API.
 */
public final class LegacyNetworkUtils {
    /**
     * Nothing is caught here, so a null context or a missing service throws to the caller.
     */
    public static NetworkInfo[] getAllNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getAllNetworkInfo();
    }
}
