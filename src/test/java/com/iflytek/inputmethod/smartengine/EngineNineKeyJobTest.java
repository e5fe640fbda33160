package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: pinyin typed on the 9-key panel gives Chinese candidates computed
 * from the keys, and a tap commits one to the editor.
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
}
