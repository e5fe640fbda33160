package com.iflytek.crashcollect.base;

import java.util.regex.Pattern;

/**
 * Tells the native stack frames that point into one of the app's own libraries.
 */
public class NativeLineMatcher {

    private static final Pattern APP_FRAME = Pattern.compile("/data/(app|data)/.*\\.so\\b");

    public static boolean matches(String line) {
        return line != null && APP_FRAME.matcher(line).find();
    }
}
