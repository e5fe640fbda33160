/*
 * Commits symbols and a space from the symbol panel, deletes the last symbol, then presses send,
 * checking both the text left and the action reported to the editor's listener.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: space, delete and send.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeEditKeysTest {

    @Test
    public void spaceDeleteAndSendEditTheText() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);
        // A one-element array lets the lambda record the action id; -1 shows that no action has
        // arrived yet.
        int[] action = {-1};
        host.editor.setOnEditorActionListener((view, id, event) -> {
            action[0] = id;
            return true;
        });

        host.tapItem(R.id.rv_sym, "@");
        host.tap(R.id.btn_sym_space);
        host.tapItem(R.id.rv_sym, "?");
        // Delete removes the "?" committed just before it, leaving "@ ".
        host.tap(R.id.btn_sym_delete);
        // The wait's result is not checked; it only gives the deletion time to reach the editor
        // before send is pressed.
        ImeHost.await(() -> host.text().equals("@ "));
        host.tap(R.id.btn_send);

        assertEquals("@ ", host.text());
        // In this single-line editor send leaves the text unchanged and reports the send action to
        // the listener instead.
        assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);
    }
}
