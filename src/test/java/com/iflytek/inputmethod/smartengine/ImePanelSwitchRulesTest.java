/*
 * Walks the panel switches in one sequence: a settings row for the panel already in front, then
 * the toggle on the digit panel, its return key, and the ABC keyboard's symbol key, checking which
 * layout is shown after each step.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The panel-switch rules: the row of the shown input method only closes the settings; the ABC
 * keyboard's keys switch between its letters, digits and symbols.
 */
@RunWith(RobolectricTestRunner.class)
public class ImePanelSwitchRulesTest {

    @Test
    public void settingsRowsAndAbcKeysSwitchAsTheirCodesSay() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);
        // The panel in front at start is kept so it can be compared after the settings row is
        // chosen.
        BasePanel<?, ?> symbols = host.panel();
        host.chooseInSettings(R.id.rl_sym);
        assertFalse(host.view(R.id.settings).isShown());
        // The same panel is still in front, so choosing that row only closed the settings.
        assertEquals(symbols, host.panel());

        host.chooseInSettings(R.id.rl_digit);
        // btn_sym_digit toggles: the first tap leaves the digit panel for the symbol grid, the
        // second returns to the digit panel.
        host.tap(R.id.btn_sym_digit);
        assertTrue(host.view(R.id.rv_sym).isShown());
        assertFalse(host.view(R.id.ll_digit).isShown());
        host.tap(R.id.btn_sym_digit);
        assertTrue(host.view(R.id.ll_digit).isShown());
        host.tap(R.id.btn_symdigit_return);
        assertTrue(host.view(R.id.ll_abc).isShown());
        // From the ABC keyboard, btn_sym leads to the digit panel, not to the symbol grid.
        host.tap(R.id.btn_sym);
        assertTrue(host.view(R.id.ll_digit).isShown());
    }
}
