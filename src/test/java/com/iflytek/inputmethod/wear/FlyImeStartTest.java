/*
 * With no @Config application, Robolectric builds the manifest's application, and that must be the
 * FlyApp singleton. FlyIME, bound to a text editor, must then show its input view with the
 * keyboard view visible.
 */
package com.iflytek.inputmethod.wear;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlyImeStartTest {

    @Test
    public void applicationAndInputMethodComeUpWithTheInputView() {
        assertSame(FlyApp.getInstance(), RuntimeEnvironment.getApplication());

        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);

        assertTrue(host.ime.isInputViewShown());
        assertTrue(host.view(R.id.keyboard).isShown());
    }
}
