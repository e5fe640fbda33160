package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardControllerTest {

    static final class Changes implements KeyboardStateListener {
        int keys;
        int calls;

        @Override
        public void onKeyboardStateChanged(int changedKeys) {
            keys |= changedKeys;
            calls++;
        }

        @Override
        public void updateModifierState(int changedKeys) {
        }
    }

    private static KeyboardController keyboardOn(int method, Changes changes) {
        RunConfig.setInputMethodMode(method, method);
        KeyboardController keyboard = new KeyboardController(RuntimeEnvironment.getApplication());
        keyboard.stateListener = changes;
        return keyboard;
    }

    @Test
    public void panelFollowsTheSavedMethodTheSwitchesAndTheOverlay() {
        Changes changes = new Changes();
        KeyboardController keyboard = keyboardOn(8, changes);
        assertEquals(PanelRegistry.LAYOUT_SYMBOL, keyboard.getInputType());

        keyboard.switchPanel(PanelRegistry.LAYOUT_DIGIT);
        assertEquals(PanelRegistry.LAYOUT_DIGIT, keyboard.getInputType());
        assertEquals(1, keyboard.getFlag(131072));
        assertEquals(4 | 512 | 131072, changes.keys);

        keyboard.sendSystemKey(1);
        assertEquals(PanelRegistry.LAYOUT_ALT, keyboard.getInputType());
        keyboard.resetFlags();
        assertEquals(PanelRegistry.LAYOUT_DIGIT, keyboard.getInputType());
        keyboard.switchPanel(PanelRegistry.LAYOUT_FULL);
        assertEquals(PanelRegistry.LAYOUT_FULL, keyboard.getInputType());
        assertEquals(0, keyboard.getFlag(131072));
    }

    @Test
    public void onlyChangedFlagsAreTold() {
        Changes changes = new Changes();
        KeyboardController keyboard = keyboardOn(0, changes);

        keyboard.setFlag(32, 0);
        keyboard.applyFlags();
        assertEquals(0, changes.calls);
        keyboard.setFlag(32, 2);
        keyboard.setFlag(8192, 1);
        keyboard.applyFlags();
        keyboard.applyFlags();
        assertEquals(1, changes.calls);
        assertEquals(32 | 8192, changes.keys);
    }
}
