/*
 * Starts on a multi-line editor and checks two rules of key handling: send commits a newline, and
 * a key pressed while the privacy prompt is due brings up a prompt dialog.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;

import org.robolectric.shadows.ShadowDialog;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The key-command rules: send types a newline in a multi-line editor; the speech key brings the
 * privacy prompt while it is due.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeKeyCommandRulesTest {

    @Test
    public void sendTypesANewlineInMultiLineEditorsAndBlockedKeysBringThePrompt() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Dismisses the dialog that came up at start without agreeing, so the privacy prompt stays
        // due for the key check at the end.
        ShadowDialog.getLatestDialog().dismiss();

        host.tapItem(R.id.rv_sym, "@");
        host.tap(R.id.btn_sym_space);
        host.tap(R.id.btn_send);
        // Here send appends a newline to "@ " instead of reporting an editor action as it does in
        // a single-line editor.
        assertEquals("@ \n", host.text());

        host.sendKey(-1371);
        // The latest dialog must be a new prompt dialog that is showing, since the first one was
        // dismissed.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof OemPromptDialog && prompt.isShowing());
    }
}
