package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: English on the 9-key panel, with shift and half-width punctuation,
 * gives the words its keys spell, shift turns them to capitals, and a tap commits one.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineEnglishKeyJobTest {
    private static final int[] HELLO = {R.id.btn_ghi, R.id.btn_def, R.id.btn_jkl, R.id.btn_jkl, R.id.btn_mno};

    @Test
    public void keysSpellWordsAndShiftCapitalisesThem() {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        host.chooseInSettings(R.id.rl_en);
        assertTrue(host.view(R.id.btn_shift).isShown());
        assertFalse(host.view(R.id.btn_separator).isShown());
        host.tap(R.id.btn_cand_comma);
        assertEquals(",", host.text());

        EngineNineKeyJobTest.type(host, "hello", "hello", HELLO);
        assertTrue(ImeHost.await(() -> host.text().equals(",hello")));

        host.tap(R.id.btn_shift);
        EngineNineKeyJobTest.type(host, "HELLO", "HELLO", HELLO);
        assertTrue(ImeHost.await(() -> host.text().equals(",helloHELLO")));
        assertEquals(",helloHELLO", host.text());
    }
}
