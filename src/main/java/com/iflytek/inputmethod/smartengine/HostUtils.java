package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on host names before they are resolved.
 */
public final class HostUtils {

    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9.:\\-\\[\\]_]+");

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private HostUtils() {
    }

    /**
     * A host name or address made only of the characters a host may hold.
     */
    public static boolean isValidHost(String host) {
        return !TextUtils.isEmpty(host) && HOST.matcher(host).matches();
    }

    /**
     * A literal IPv4 address, or an IPv6 one (which holds ':').
     */
    public static boolean isIpAddress(String host) {
        return !TextUtils.isEmpty(host) && (IPV4.matcher(host).matches() || host.indexOf(':') >= 0);
    }
}
