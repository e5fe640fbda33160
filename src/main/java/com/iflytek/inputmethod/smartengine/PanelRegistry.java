/*
 * Static table mapping packed panel keys to panel classes, filled once in the static initializer
 * for keyboard type 0 in both orientations. A factory method instantiates a panel by comparing
 * class identity. PanelFactory looks classes up here with keys from PanelKeys.packKey. Both
 * orientations map to the same classes but produce different keys, so each orientation gets its
 * own cached instance.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Build;
import android.util.SparseArray;

public final class PanelRegistry {

    public static final int LAYOUT_ZH = BitPacker.packCode(0, 0, 0);
    public static final int LAYOUT_EN = BitPacker.packCode(1, 0, 0);
    public static final int LAYOUT_FULL = BitPacker.packCode(7, 8, 0);
    public static final int LAYOUT_HANDWRITING = BitPacker.packCode(3, 5, 0);

    public static final int LAYOUT_DIGIT = BitPacker.packCode(9, 12, 0);
    public static final int LAYOUT_SYMBOL = BitPacker.packCode(8, 11, 0);
    public static final int LAYOUT_SPEECH = BitPacker.packCode(0, 0, 7);
    public static final int LAYOUT_ALT = BitPacker.packCode(0, 0, 1);

    /**
     * Keys are PanelKeys.packKey values; get returns null for a key that was never put.
     */
    private static final SparseArray<Class<? extends BasePanel>> panelClasses;

    static {
        panelClasses = new SparseArray<>();
        // Only keyboard type 0 is registered, matching the fixed 0 that PanelFactory passes.
        int keyboardType = 0;

        // The class for each key comes only from this table. LAYOUT_FULL gives SpeechPanel,
        // LAYOUT_SPEECH and LAYOUT_DIGIT give AbcKeyboardPanel, and LAYOUT_ZH and LAYOUT_EN share
        // NineKeyPanelView.
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_FULL, false), SpeechPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_HANDWRITING, false), HandwritingPanelView.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_SPEECH, false), AbcKeyboardPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_ZH, false), NineKeyPanelView.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_EN, false), NineKeyPanelView.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_ALT, false), PinyinKeyboardPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_DIGIT, false), AbcKeyboardPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_SYMBOL, false), SymPanel.class);

        // land
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_FULL, true), SpeechPanel.class);
        // Landscape entries repeat the portrait mapping with the orientation bit set.
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_HANDWRITING, true), HandwritingPanelView.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_SPEECH, true), AbcKeyboardPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_ZH, true), NineKeyPanelView.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_EN, true), NineKeyPanelView.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_ALT, true), PinyinKeyboardPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_DIGIT, true), AbcKeyboardPanel.class);
        panelClasses.put(PanelKeys.packKey(keyboardType, LAYOUT_SYMBOL, true), SymPanel.class);
    }

    /**
     * Dispatches on exact class identity, so a subclass of a listed class is rejected.
     */
    public static BasePanel createPanel(Class<? extends BasePanel> clazz) {
        if (clazz == AbcKeyboardPanel.class) {
            return new AbcKeyboardPanel();
        } else if (clazz == HandwritingPanelView.class) {
            return new HandwritingPanelView();
        } else if (clazz == SpeechPanel.class) {
            // The manufacturer string is upper-cased before the match. When it contains the fixed
            // marker, a device-specific speech panel replaces SpeechPanel.
            if (Build.MANUFACTURER.toUpperCase().contains("XTC")) {
                return new XtcSpeechPanel();
            }
            return new SpeechPanel();
        } else if (clazz == PinyinKeyboardPanel.class) {
            return new PinyinKeyboardPanel();
        } else if (clazz == NineKeyPanelView.class) {
            return new NineKeyPanelView();
        } else if (clazz == SymPanel.class) {
            return new SymPanel();
        } else {
            // A class missing from this chain throws even if it is registered in the table.
            throw new RuntimeException("no support : " + clazz);
        }
    }

    /**
     * Same lookup as getPanelClass, after packing the three parts into a key.
     */
    public static boolean isSupported(int keyboardType, int layoutType, boolean landscape) {
        Class<? extends BasePanel> aClass = panelClasses.get(PanelKeys.packKey(keyboardType, layoutType, landscape));
        return aClass != null;
    }

    /**
     * Takes a key that is already packed.
     */
    public static boolean isSupportedType(int panlkey) {
        return getPanelClass(panlkey) != null;
    }

    /**
     * @param key PanelKeys.packKey()
     */
    public static Class<? extends BasePanel> getPanelClass(int key) {
        return panelClasses.get(key);
    }
}
