package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: the settings' symbol row opens the symbol panel, a tap on its grid
 * commits the symbol.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeSymbolPanelTest {

    @Test
    public void symbolRowOpensTheSymbolPanelAndTappedSymbolsAreCommitted() {
        ImeHost host = ImeHost.startOn(0, InputType.TYPE_CLASS_TEXT);

        host.chooseInSettings(R.id.rl_sym);
        assertEquals(8, RunConfig.getInputMethodModes()[0]);
        host.tapItem(R.id.rv_sym, "@");
        host.tapItem(R.id.rv_sym, "?");

        assertEquals("@?", host.text());
    }
}
