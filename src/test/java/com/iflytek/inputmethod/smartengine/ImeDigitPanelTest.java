/*
 * Opens the digit panel from the settings row, then checks the visible layout, the stored input
 * mode and the text that four key taps commit.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: the settings' digit row opens the digit panel, whose keys type.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeDigitPanelTest {

    @Test
    public void digitRowOpensTheDigitPanelAndItsKeysTypeDigits() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);

        host.chooseInSettings(R.id.rl_digit);
        assertTrue(host.view(R.id.ll_digit).isShown());
        // Choosing the row also records 9 as the first entry of the stored input modes.
        assertEquals(9, RunConfig.getInputMethodModes()[0]);
        host.tap(R.id.btn_7);
        host.tap(R.id.btn_0);
        host.tap(R.id.btn_comma);
        host.tap(R.id.btn_circle);

        // Each tap commits at once, with no candidate step: 7, 0, comma and the circle key give
        // "70,." in that order.
        assertEquals("70,.", host.text());
    }
}
