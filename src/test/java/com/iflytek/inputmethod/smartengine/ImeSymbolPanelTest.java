package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's start: a tap on the symbol panel's grid commits the symbol.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeSymbolPanelTest {

    @Test
    public void tappedSymbolsAreCommitted() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);

        host.tapItem(R.id.rv_sym, "@");
        host.tapItem(R.id.rv_sym, "?");

        assertEquals("@?", host.text());
    }
}
