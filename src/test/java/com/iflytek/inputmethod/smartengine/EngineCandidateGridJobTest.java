package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: the 9-key panel's more key opens the full candidate grid with the
 * keys' pinyin spellings above it; a tap on the grid commits the candidate.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineCandidateGridJobTest {

    @Test
    public void theGridShowsTheCandidatesAndSpellingsAndATapCommits() {
        ImeHost host = EngineNineKeyJobTest.typeNiHao();
        assertTrue(host.shows(R.id.rv_candidate, "你好"));

        host.tap(R.id.btn_go_cand_panel);
        assertTrue(host.panel() instanceof PinyinKeyboardPanel);
        assertTrue(host.shows(R.id.rv_pinyin, "ni"));
        host.tapItem(R.id.rv_candidate, "你好吗");

        assertTrue(ImeHost.await(() -> host.text().equals("你好吗")));
        assertEquals("你好吗", host.text());
    }
}
