/*
 * Implements EngineInfo by reading and writing settings through SettingConfig and by querying an
 * EditorContext that is held only weakly. Once the editor has been garbage-collected,
 * getEditorText returns null and getCandidateMode returns 0.
 */
package com.iflytek.inputmethod.smartengine;

import java.lang.ref.WeakReference;

public final class SettingsAdapter implements EngineInfo {
    private WeakReference<EditorContext> engineRef;

    public SettingsAdapter(EditorContext engine) {
        this.engineRef = new WeakReference<>(engine);
    }

    @Override
    public final int getWriteDelay() {
        // Returns 400 when write_delayed has no stored value.
        return SettingConfig.getInt("write_delayed", 400);
    }

    @Override
    public final boolean isTraditionalChinese() {
        return SettingConfig.isTraditionalChinese();
    }

    @Override
    public final int getHcrAdaptLevel() {
        // Returns -1 when no level has been saved.
        return SettingConfig.getInt("key_hcr_adapte_level", -1);
    }

    @Override
    public final void setHcrAdaptLevel(int value) {
        SettingConfig.putInt("key_hcr_adapte_level", value);
    }

    @Override
    public final String getEditorText() {
        EditorContext engine = this.engineRef.get();
        if (engine != null) {
            // Passes 8 as the length of text to read before the cursor.
            return engine.getTextBeforeCursor(8);
        }

        return null;
    }

    @Override
    public final int getCandidateMode() {
        EditorContext engine = this.engineRef.get();
        if (engine != null) {
            CandidateProvider candidate = engine.getCandidateProvider();
            if (candidate != null) {
                return candidate.getMode();
            }
        }

        return 0;
    }
}
