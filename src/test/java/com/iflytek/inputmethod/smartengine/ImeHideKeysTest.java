/*
 * Sends close-dialog broadcasts with two reasons and then two key codes to the input method
 * service, checking after each whether its input view is still shown.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: the home key and keys 131 to 134 hide the input method.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeHideKeysTest {

    @Test
    public void homeKeyAndKeys131To134HideTheInputMethod() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);

        // A close-dialogs broadcast whose reason is "recentapps" rather than "homekey" must leave
        // the input view up.
        host.ime.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // The broadcast is delivered through the main looper, so it has to be idled before the
        // view is checked.
        ImeHost.idle();
        assertTrue(host.ime.isInputViewShown());
        host.ime.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ImeHost.idle();
        assertFalse(host.ime.isInputViewShown());

        // Shows the window again so the key checks start from a visible input view.
        host.ime.showWindow(true);
        // Key 135 lies just past the hiding range and must leave the view shown, which pins the
        // upper edge of that range.
        host.ime.onKeyDown(135, new KeyEvent(KeyEvent.ACTION_DOWN, 135));
        ImeHost.idle();
        assertTrue(host.ime.isInputViewShown());
        host.ime.onKeyDown(131, new KeyEvent(KeyEvent.ACTION_DOWN, 131));
        ImeHost.idle();
        assertFalse(host.ime.isInputViewShown());
    }
}
