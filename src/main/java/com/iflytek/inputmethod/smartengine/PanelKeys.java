/*
 * Packs panel cache keys: the landscape flag at bit 24, the keyboard type shifted left 16, and the
 * layout type ORed in low.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * Panel缓存使用的key
 */
public final class PanelKeys {
    public static int packKey(int keyboardType, int layoutType, boolean land) {
        return ((land?1:0) << 24) | (keyboardType << 16) | layoutType;
    }
}
