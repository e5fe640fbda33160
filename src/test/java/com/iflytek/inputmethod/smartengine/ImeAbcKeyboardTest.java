/*
 * Drives the keyboard through the host: it reaches the ABC panel by way of the settings and the
 * digit panel, taps keys that carry several letters, picks one letter from the candidate list each
 * time, and checks the committed text and the emptied list.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: the ABC keyboard's letter keys offer their letters, a tap commits one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeAbcKeyboardTest {

    @Test
    public void letterKeysOfferTheirLettersAndATapCommitsOne() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);
        host.chooseInSettings(R.id.rl_digit);
        // The ABC panel is reached here through the digit panel's return key.
        host.tap(R.id.btn_symdigit_return);
        assertTrue(host.view(R.id.ll_abc).isShown());

        host.tap(R.id.btn_def);
        host.tapItem(R.id.rv_abc_cand, "e");
        // Shift between the two picks is why the second letter is offered and committed in upper
        // case, "X" rather than "x".
        host.tap(R.id.btn_shift);
        host.tap(R.id.btn_wxyz);
        host.tapItem(R.id.rv_abc_cand, "X");

        assertEquals("eX", host.text());
        // Each pick empties the candidate list; a count of zero after the last pick checks that no
        // stale letters stay offered.
        assertEquals(0, ((RecyclerView) host.view(R.id.rv_abc_cand)).getAdapter().getItemCount());
    }
}
