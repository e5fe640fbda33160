package com.iflytek.inputmethod.smartengine;

import android.text.InputType;
import android.view.inputmethod.BaseInputConnection;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/**
 * What the speech tests share: spoken audio for the recorder, and FlyIME on its speech panel.
 */
final class SpeechTestSupport {
    private SpeechTestSupport() {
    }

    /**
     * 16 kHz 16-bit PCM: silence and tone alternate, starting with silence, each lasting the
     * given milliseconds.
     */
    static byte[] speech(int... silenceThenToneMs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean tone = false;
        for (int ms : silenceThenToneMs) {
            for (int i = 0; i < ms * 16; i++) {
                short v = tone ? (short) (3000 * Math.sin(i * 2 * Math.PI * 440 / 16000)) : 0;
                out.write(v & 0xff);
                out.write((v >> 8) & 0xff);
            }
            tone = !tone;
        }
        return out.toByteArray();
    }

    /**
     * Feeds the audio to every AudioRecord the program reads; the array holds how much was read.
     */
    static int[] feedRecorder(final byte[] audio) {
        final int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                synchronized (read) {
                    int n = Math.min(size, audio.length - read[0]);
                    if (n <= 0) {
                        return 0;
                    }
                    System.arraycopy(audio, read[0], buffer, offset, n);
                    read[0] += n;
                    return n;
                }
            }
        });
        return read;
    }

    /**
     * FlyIME on the speech panel (input method mode 7) in a text editor, with the first start's
     * privacy prompt agreed to.
     */
    static ImeHost startOnSpeechPanel() {
        ImeHost host = ImeHost.startOn(7, InputType.TYPE_CLASS_TEXT);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_oem_prompt_agree).performClick();
        ImeHost.idle();
        return host;
    }

    /**
     * The editor holds the text, committed: nothing is left composing.
     */
    static boolean holds(ImeHost host, String text) {
        return host.text().equals(text) && BaseInputConnection.getComposingSpanStart(host.editor.getText()) < 0;
    }
}
