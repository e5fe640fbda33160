package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardModeDetectorTest {

    @Test
    public void tellsNotEnabledFromEnabledFromCurrent() {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodInfo other = new InputMethodInfo("com.other.ime", "com.other.ime.Ime", "Other", null);
        InputMethodInfo own = new InputMethodInfo(context.getPackageName(), "com.iflytek.inputmethod.wear.FlyIME", "Own", null);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, other.getId());

        shadowOf(manager).setEnabledInputMethodInfoList(Arrays.asList(other));
        assertEquals(1, KeyboardModeDetector.detectMode(context));

        shadowOf(manager).setEnabledInputMethodInfoList(Arrays.asList(other, own));
        assertEquals(0, KeyboardModeDetector.getKeyboardMode(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, own.getId());
        assertEquals(2, KeyboardModeDetector.getKeyboardMode(context));
    }
}
