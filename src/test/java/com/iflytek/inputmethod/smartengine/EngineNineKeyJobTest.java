package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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

    /** The text an item of the list shows: the item itself, or the text inside it. */
    private static TextView label(RecyclerView items, int i) {
        View item = items.getChildAt(i);
        return (TextView) (item instanceof TextView ? item : ((ViewGroup) item).getChildAt(0));
    }

    private static TextView find(ImeHost host, int list, String text) {
        RecyclerView items = host.view(list);
        for (int i = 0; items != null && i < items.getChildCount(); i++) {
            if (text.contentEquals(label(items, i).getText())) {
                return label(items, i);
            }
        }
        return null;
    }

    static boolean shows(ImeHost host, int list, String text) {
        return ImeHost.await(() -> find(host, list, text) != null);
    }

    /** A tap on the candidate, as the user's finger gives it. */
    static void choose(ImeHost host, int list, String text) {
        assertTrue(shows(host, list, text));
        host.tap(find(host, list, text));
    }

    @Test
    public void pinyinKeysGiveCandidatesAndATapCommitsOne() {
        ImeHost host = ImeHost.start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        host.chooseInSettings(R.id.rl_zh);

        for (int key : new int[] {R.id.btn_mno, R.id.btn_ghi, R.id.btn_ghi, R.id.btn_abc, R.id.btn_mno}) {
            host.tap(key);
        }
        // the keys' spelling is composed in the editor while candidates are offered
        assertTrue(ImeHost.await(() -> host.text().equals("ni'hao")));
        choose(host, R.id.rv_candidate, "你好");

        assertTrue(ImeHost.await(() -> host.text().equals("你好")));
        assertEquals("你好", host.text());
    }
}
