package com.iflytek.statssdk.app;

import android.content.Context;

import com.iflytek.statssdk.utils.NetworkUtils;

public final class NetworkChecker {

    public static boolean isNetworkUnavailable(Context context) {
        return !NetworkUtils.isNetworkConnected();
    }
}
