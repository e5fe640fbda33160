package com.iflytek.inputmethod.smartengine;

/**
 * Stand-in for the device cloud-token service, which can't be had here: this build has no cloud
 * token, so the client info goes without one.
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    public static String getCloudToken() {
        return null;
    }
}
