/*
 * Pairs a LocalHcrEngine with a HandlerThread whose handler performs shutdown. Message 1 clears
 * the ready and running flags, runs the engine's two close calls, then quits the thread's looper
 * and drops the thread reference. After the quit, messages posted to that looper are no longer
 * handled.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class EngineThread {

    private static int resetDepth = 0;
    private LocalHcrEngine engine;
    private HandlerThread thread;
    public Object lock;
    public EngineHandler handler;
    public boolean ready;
    public boolean running;

    public static final class EngineHandler extends Handler {
        private EngineThread owner;

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    this.owner.ready = this.owner.running = false;
                    // resetDepth is 1 only while the two close calls run; it is static, so every
                    // EngineThread shares it.
                    resetDepth = 1;
                    this.owner.engine.stmUpdateClose();
                    this.owner.engine.stmSaveDictClose();
                    resetDepth = 0;
                    // The null check lets shutdown proceed when the thread reference has already
                    // been cleared.
                    if (this.owner.thread != null) {
                        Looper looper = this.owner.thread.getLooper();
                        if (looper != null) {
                            looper.quit();
                        }
                        this.owner.thread = null;
                    }
                    break;
            }
        }
    }

}
