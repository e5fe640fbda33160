/*
 * Lazily creates and caches one panel per packed key. PanelRegistry maps the key to a class and
 * instantiates it, and onCreate then runs with the stored context and environment before the panel
 * is cached.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.util.SparseArray;

public final class PanelFactory implements PanelProvider {
    private Context context;
    public SparseArray<BasePanel> panelCache;
    public Environment2 environment;

    public PanelFactory(Context context) {
        this.context = context;
        this.panelCache = new SparseArray<>();
    }

    /**
     * 根据参数，初始化panel
     */
    @Override
    public final BasePanel getPanel(int panelType, boolean landscape) {
        // Keyboard type is fixed at 0, so keys differ only by layout type and orientation.
        int keyboardType = 0;
        int layoutType = panelType;
        int key = PanelKeys.packKey(keyboardType, layoutType, landscape);
        BasePanel panel = panelCache.get(key);
        if (panel == null) {
            Class<? extends BasePanel> clazz = PanelRegistry.getPanelClass(key);
            // Unregistered combinations throw. The message splits layoutType into 4-bit fields:
            // for example, 0x0B83 prints method 8, panel 11, layout 3.
            if (clazz == null) {
                String tmp = String.format("no support, land:%s, keyboardType:%s, layoutType:%s [method:%s, panel:%s, layout:%s]",
                        landscape,
                        keyboardType, layoutType,
                        (layoutType >> 4) & 0xF,
                        (layoutType >> 8) & 0xF,
                        (layoutType >> 0) & 0xF);
                throw new RuntimeException(tmp);
            }

            panel = PanelRegistry.createPanel(clazz);
            // onCreate runs before caching, so if it throws, nothing is cached and the next call
            // tries again.
            panel.onCreate(context, environment);
            panelCache.put(key, panel);
        }
        return panel;
    }
}
