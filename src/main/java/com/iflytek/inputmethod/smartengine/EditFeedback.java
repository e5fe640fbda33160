package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.media.AudioManager;

/**
 * Feedback for edits made by the engine.
 */
public final class EditFeedback {
    private EditFeedback() {
    }

    /**
     * Plays the system's delete-key sound.
     */
    public static void notifyDelete(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
        }
    }
}
