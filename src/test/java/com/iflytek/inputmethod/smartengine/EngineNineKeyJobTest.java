package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: pinyin typed on the 9-key panel gives Chinese candidates computed
 * from the keys, and a tap commits one to the editor; traditional Chinese gives traditional words.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineNineKeyJobTest {

    /** From the program's start, the keys of "ni hao" on the 9-key panel. */
    static ImeHost typeNiHao() {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        host.chooseInSettings(R.id.rl_zh);

        for (int key : new int[] {R.id.btn_mno, R.id.btn_ghi, R.id.btn_ghi, R.id.btn_abc, R.id.btn_mno}) {
            host.tap(key);
        }
        // the keys' spelling is composed in the editor while candidates are offered
        assertTrue(ImeHost.await(() -> host.text().equals("ni'hao")));
        return host;
    }

    @Test
    public void pinyinKeysGiveCandidatesAndATapCommitsOne() {
        ImeHost host = typeNiHao();
        host.tapItem(R.id.rv_candidate, "你好");

        assertTrue(ImeHost.await(() -> host.text().equals("你好")));
        assertEquals("你好", host.text());
    }

    private static final int[] GUO = {R.id.btn_ghi, R.id.btn_tuv, R.id.btn_mno};

    /** The keys, until the editor shows their spelling; then a tap on the word, where one is given. */
    static void type(ImeHost host, String spelling, String word, int... keys) {
        for (int key : keys) {
            host.tap(key);
        }
        assertTrue(ImeHost.await(() -> host.text().endsWith(spelling)));
        if (word != null) {
            host.tapItem(R.id.rv_candidate, word);
        }
    }

    @Test
    public void theChinesePanelShowsItsOwnKeysAndAClearedCompositionKeepsNoKeys() {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        host.chooseInSettings(R.id.rl_zh);
        assertTrue(host.view(R.id.btn_separator).isShown());
        assertFalse(host.view(R.id.btn_shift).isShown());
        assertEquals("，", ((TextView) host.view(R.id.btn_cand_comma)).getText().toString());

        type(host, "wwww", null, R.id.btn_wxyz, R.id.btn_wxyz, R.id.btn_wxyz, R.id.btn_wxyz);
        host.tap(R.id.btn_nine_delete);
        assertTrue(ImeHost.await(() -> host.text().isEmpty()));
        // the next keys start from nothing, and space commits their first word
        type(host, "guo", null, GUO);
        assertEquals("guo", host.text());
        assertTrue(host.shows(R.id.rv_candidate, "国"));
        host.tap(R.id.btn_nine_space);
        assertTrue(ImeHost.await(() -> host.text().equals("国")));
    }

    @Test
    public void traditionalChineseGivesTraditionalWordsUntilItIsTurnedOff() {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        host.chooseInSettings(R.id.rl_zh);
        host.sendKey(-21);
        assertTrue(SettingConfig.isTraditionalChinese());
        type(host, "guo", "國", GUO);
        type(host, "men", "們", R.id.btn_mno, R.id.btn_def, R.id.btn_mno);
        type(host, "shuo", "說", R.id.btn_pqrs, R.id.btn_ghi, R.id.btn_tuv, R.id.btn_mno);
        assertTrue(ImeHost.await(() -> host.text().equals("國們說")));

        host.sendKey(-21);
        type(host, "guo", "国", GUO);
        assertTrue(ImeHost.await(() -> host.text().equals("國們說国")));
    }
}
