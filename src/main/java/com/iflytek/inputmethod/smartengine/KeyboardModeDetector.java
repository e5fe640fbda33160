package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Where this keyboard stands in the system: 1 when it is not enabled, 0 when it is enabled but
 * another keyboard is the current one, 2 when it is enabled and current.
 */
public final class KeyboardModeDetector {

    public static int getKeyboardMode(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return info.getId().equals(current) ? 2 : 0;
            }
        }
        return 1;
    }

    public static int detectMode(Context context) {
        return getKeyboardMode(context);
    }
}
