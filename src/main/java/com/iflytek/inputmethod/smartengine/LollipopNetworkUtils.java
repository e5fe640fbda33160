/*
 * Lists a NetworkInfo for each network that ConnectivityManager reports through getAllNetworks,
 * and switches to the older call when that method is absent at runtime.
 */
package com.iflytek.inputmethod.smartengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Obtains all network infos through the network list available since API level 21,
 * falling back to LegacyNetworkUtils when that API is missing.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class LollipopNetworkUtils {
    public static NetworkInfo[] getAllNetworkInfo(Context context) {
        NetworkInfo[] networkInfos = null;

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            // A null or empty network array leaves the result null rather than an empty array; the
            // callers in NetworkUtils check for null.
            if (networks != null && networks.length != 0) {
                networkInfos = new NetworkInfo[networks.length];
                for (int i = 0; i < networkInfos.length; ++i) {
                    networkInfos[i] = connectivityManager.getNetworkInfo(networks[i]);
                }
            }
        } catch (NoSuchMethodError ignored) {
            // Only NoSuchMethodError triggers the fallback; other exceptions propagate to the
            // caller.
            networkInfos = LegacyNetworkUtils.getAllNetworkInfo(context);
        }

        return networkInfos;
    }
}
