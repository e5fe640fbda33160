/*
 * Holds one AudioTrack at 16000 Hz with the minimum buffer size for those settings. The
 * constructor builds it under lock and leaves audioTrack null if the arguments are rejected.
 * release stops playback if the track is playing, frees the track and nulls the field, so a second
 * call does nothing.
 */
package com.iflytek.inputmethod.smartengine;

import android.media.AudioTrack;

public final class AudioPlayer {
    AudioTrack audioTrack = null;
    private int streamType = 3;
    private int sampleRate = 16000;
    boolean playing = false;
    final byte[] lock = new byte[0];
    private int bufferSize = AudioTrack.getMinBufferSize(this.sampleRate, 2, 2);

    public AudioPlayer() {
        synchronized (this.lock) {
            if (this.audioTrack != null) {
                release();
            }
            try {
                this.audioTrack = new AudioTrack(this.streamType, this.sampleRate, 2, 2, this.bufferSize, 1);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public final void release() {
        synchronized (this.lock) {
            if (this.audioTrack != null) {
                try {
                    if (this.audioTrack.getPlayState() == 3) {
                        this.audioTrack.stop();
                    }
                } catch (IllegalStateException e) {
                }
                this.audioTrack.release();
                this.audioTrack = null;
            }
        }
    }
}
