/*
 * Sends the same key twice and checks that the traditional-Chinese setting flips and then flips
 * back.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.text.InputType;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: the traditional-Chinese key toggles the setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeTraditionalKeyTest {

    @Test
    public void traditionalKeyTogglesTheSetting() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);
        // The starting value is read rather than assumed, so the test holds whatever the stored
        // default is.
        boolean traditional = SettingConfig.isTraditionalChinese();

        host.sendKey(-21);
        assertNotEquals(traditional, SettingConfig.isTraditionalChinese());
        // The second press returns to the starting value, which tells a toggle apart from a key
        // that only sets one side.
        host.sendKey(-21);
        assertEquals(traditional, SettingConfig.isTraditionalChinese());
    }
}
