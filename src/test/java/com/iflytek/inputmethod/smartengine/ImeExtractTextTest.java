/*
 * Puts text in the editor, then copies and pastes through the extract text view's context menu,
 * checking that the copy reaches the system clipboard and the paste lands in the editor.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;

import com.iflytek.inputmethod.input.view.display.impl.FlyExtractEditText;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: copy and paste in the extract text act on the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeExtractTextTest {

    @Test
    public void extractTextCopiesAndPastesThroughTheEditor() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);
        host.editor.setText("hello");
        host.editor.selectAll();
        FlyExtractEditText extract = host.view(R.id.extract_edit_text);

        // Copy acts on the editor's selection, which is all of "hello" after selectAll.
        extract.onTextContextMenuItem(android.R.id.copy);
        // Collapsing the selection to offset 5, the end of "hello", makes the paste append rather
        // than replace the copied text.
        host.editor.setSelection(5);
        extract.onTextContextMenuItem(android.R.id.paste);
        // Runs pending main-looper work so the paste has reached the editor before the text is
        // read.
        ImeHost.idle();

        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("hellohello", host.text());
    }
}
