/*
 * Bridges an input-method decoder to a dedicated looper thread. Callers post numbered messages,
 * and handleMessage routes each what-code to the DecoderManager or to its keystroke and hcr
 * decoders. Decoder callbacks come back through the EngineCallback methods, which pack each result
 * into a new message and forward it. Synchronous queries go through getSession and callForObject:
 * each wraps a message in an EngineTask, posts it to the same queue and blocks for the result, so
 * queries run in order with queued commands. A state machine in rnnState tracks loading of an
 * optional model file, which is unpacked and checksum-checked on a background executor and
 * reported back as message 42. While message 30 has suspended the engine, option changes are
 * parked in pendingCalls and replayed when message 31 resumes it.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the local decoder requests on the "local_engine" looper thread.
 */
public final class LocalEngineHandler extends ThreadHandler implements EngineCallback, SessionProvider {
    Context appContext;
    /**
     * Latest configuration from message 6, null until then; while null, clearComposition schedules
     * nothing, unloadModel and sequenceCorrect return early, and loadRnn returns -1.
     */
    EngineConfig settings;
    /**
     * Reset to -1 at the start of each loadRnn call and set only by its listener, to the length of
     * the installed rnn.so.
     */
    int modelSize;
    private SmartNodePool candidateSink;
    private EngineProcessor objectPool;
    private DecoderManager decoderManager = null;
    /**
     * What-code and wall-clock time of the work in progress: positive for queued messages and
     * negated by EngineTask for synchronous calls, so the sign tells the two apart. Volatile, so
     * another thread reading them sees the latest write.
     */
    private volatile int lastMessageWhat = -1;
    private volatile long lastMessageTime = -1;
    /**
     * Model state: -1 unloaded, 0 or 1 as requested through handleInput type 2, 2 while a
     * background load is in flight, 3 loaded but not enabled, 5 enabled, 4 given up or marked
     * slow, -2 failed load; updateLoadState moves only 0, 1 and 3 forward.
     */
    private int rnnState = -1;
    private boolean ready = true;
    /**
     * True between message 30 and message 31; while set, model transitions and option changes are
     * deferred instead of applied.
     */
    private boolean suspended;
    /**
     * Options received while suspended, kept as (type, state) pairs with at most one pair per
     * type; created on first use.
     */
    private ArrayList<Pair<Integer, Integer>> pendingCalls;
    /**
     * One SessionState instance is forwarded by onResult and onPreviewResult and returned by
     * EngineTask cases 15 and 16, so a receiver that keeps it sees it overwritten by the next
     * fill.
     */
    private SessionState resultBuffer;

    /**
     * Builds the decoder manager on the constructing thread with the application context, so no
     * Activity context is held.
     */
    public LocalEngineHandler(Context context, CandidateManager listener, SmartNodePool candidateSink, EngineProcessor objectPool) {
        super("local_engine", 0);
        this.candidateSink = candidateSink;
        this.objectPool = objectPool;
        appContext = context.getApplicationContext();
        // The forwarding handler is created only if none has been set yet.
        if (forwardHandler == null) {
            forwardHandler = new WeakMessageHandler(listener);
        }
        this.listener = listener;
        resultBuffer = new SessionState();
        decoderManager = new DecoderManager(appContext, candidateSink, objectPool, new EngineListener() {
            @Override
            public void onEngineFatalError(String err) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("SmartDecodeHandler", "on engine fatal error:" + err);
                }
                // A fatal engine error switches the configuration to mode 5; before message 6
                // delivers a config there is nothing to switch.
                if (settings != null) {
                    settings.setMode(5);
                }
            }
        });
        decoderManager.commitSink = this;
    }

    @Override
    public void handleMessage(Message msg) {
        // Recorded before dispatch, so the fields describe the message in progress even if
        // handling blocks or throws.
        lastMessageWhat = msg.what;
        lastMessageTime = System.currentTimeMillis();
        // Most cases read arg1 and arg2 as a key code and a key source, but several cases read
        // them as a count, a type or a state.
        int keyCode = msg.arg1;
        int keySource = msg.arg2;
        switch (msg.what) {
            case 1: {
                // msg.obj must hold a Character; unboxing a null throws here.
                char ch = (Character) msg.obj;
                if (DebugLog.isEnabled()) {
                    EngineLog.logStep("SmartDecodeHandler", "Decode_Py_Process_Start", System.nanoTime(), "ch:" + ch);
                }
                decoderManager.onCharKey(ch, keyCode, keySource);
                if (DebugLog.isEnabled()) {
                    EngineLog.logStep("SmartDecodeHandler", "Decode_Py_Process_End", System.nanoTime(), "ch:" + ch);
                }
                break;
            }
            case 2: {
                decoderManager.onComposingText((String) msg.obj, msg.arg1, msg.arg2);
                break;
            }
            case 4: {
                decoderManager.onCursorMove(keyCode, keySource);
                break;
            }
            case 5: {
                decoderManager.onSelectIndex(keyCode);
                break;
            }
            case 6: {
                EngineConfig settings = (EngineConfig) msg.obj;
                this.settings = settings;
                decoderManager.setConfig(settings);
                // Installing a config marks the handler ready and then drops an enabled model
                // (state 5) back to -1 with option 2 off; any other model state is left alone.
                ready = true;
                unloadModel();
                break;
            }
            case 7: {
                decoderManager.start();
                break;
            }
            case 8: {
                decoderManager.onReset();
                break;
            }
            case 9: {
                // arg1 is turned into cleanup's boolean through EngineUtils.isOne.
                decoderManager.cleanup(EngineUtils.isOne(keyCode));
                break;
            }
            case 12: {
                // Keystroke-only commands are silently dropped until keystrokeReady is set; the
                // same guard recurs throughout the switch.
                if (decoderManager.keystrokeReady) {
                    LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                    // The key code is mapped to a candidate index only when the decoder accepts it
                    // as a selection key.
                    if (decoder.canSelect(keyCode)) {
                        int index = LocalKeystokeDecoder.toCandidateIndex(keyCode);
                        decoder.selectCandidateAt(index);
                    }
                }
                break;
            }
            case 13: {
                decoderManager.onFinish();
                break;
            }
            case 14: { //engine option
                // keyCode packs two independent commands: the low nibble picks an option below and
                // bits 4-7 pick a second one. Both read keySource, so 0x21 sets the input mode
                // and switches handwriting with the same value.
                int option = keyCode & 0xF;
                switch (option) {
                    case 1: { //input mode update
                        int type = keySource;
                        decoderManager.setInputMode(type);
                        break;
                    }
                    case 2: { //update corrector mode
                        int mode = keySource;
                        // The engine's correction mode changes whenever the decoder is ready, but
                        // the listener hears of it only when both a listener and an input config
                        // are attached.
                        if (decoderManager.keystrokeReady) {
                            LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                            decoder.engine.setCorrectionMode(mode);
                            if (decoder.listener != null && decoder.inputConfig != null) {
                                decoder.listener.onCorrectorChanged(decoder.engine.inputMode, mode);
                            }
                        }
                        break;
                    }
                    case 3: { //update traditional Chinese
                        int state = keySource;
                        decoderManager.setTraditionalChinese(EngineUtils.isOne(state));
                        break;
                    }
                    case 4: {
                        boolean enable = EngineUtils.isOne(keySource);
                        decoderManager.setFuzzyEnabled(enable);
                        break;
                    }
                    case 5: {
                        int type = keySource;
                        if (decoderManager.keystrokeReady) {
                            decoderManager.keystrokeDecoder.setComposeMode(type);
                        }
                        break;
                    }
                    case 6: {
                        boolean enable = EngineUtils.isOne(keySource);
                        if (decoderManager.keystrokeReady) {
                            LocalKeystokeInput input = decoderManager.keystrokeDecoder.engine;
                            // Flag 8 is toggled only for modes carrying flag 1 or 16, and never
                            // for mode -1. Setting uses OR, and clearing uses XOR behind a
                            // has-flag test, since XOR alone would set a clear bit. For example,
                            // mode 0x11 becomes 0x19 when enabled and returns to 0x11 when
                            // disabled.
                            if (input.inputMode != -1 && (EngineUtils.hasFlags(input.inputMode, 1) || EngineUtils.hasFlags(input.inputMode, 16))) {
                                if (enable) {
                                    if (!EngineUtils.hasFlags(input.inputMode, 8)) {
                                        input.setInputMode(input.inputMode | 8);
                                    }
                                } else if (EngineUtils.hasFlags(input.inputMode, 8)) {
                                    input.setInputMode(input.inputMode ^ 8);
                                }
                            }
                        }
                        break;
                    }
                    case 7: {
                        boolean enable = EngineUtils.isFlagEnabled(keySource);
                        if (decoderManager.keystrokeReady) {
                            LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                            LocalKeystokeInput input = decoder.engine;
                            if (input.inputMode != -1) {
                                if (enable) {
                                    // Flag 0x20000 is added only to modes already carrying 256 or
                                    // 512, after which any sequence model is told whether strict
                                    // sequencing applies; disabling clears the flag only if it is
                                    // set.
                                    if (EngineUtils.hasFlags(input.inputMode, 256) || EngineUtils.hasFlags(input.inputMode, 512)) {
                                        input.setInputMode(input.inputMode | 0x20000);
                                        if (input.sequenceModel != null) {
                                            KeystrokeEngine.setSequenceMode(input.sequenceModel, input.sequenceStrict ? 1 : 0);
                                        }
                                    }
                                } else if (EngineUtils.hasFlags(input.inputMode, 131072)) {
                                    input.setInputMode(input.inputMode ^ 0x20000);
                                }
                            }
                            // modeFlags keeps bits 8-15 of the resulting mode, so 0x20100 gives
                            // 0x100. sequenceCorrect records the requested value even when the
                            // mode could not take the flag.
                            decoder.modeFlags = decoder.engine.inputMode & 0xff00;
                            decoder.sequenceCorrect = enable;
                        }
                        break;
                    }
                }
                // The high nibble is handled after the low one, so a combined code applies its
                // option first and its second command after; a zero nibble matches no case.
                int opt = keyCode & 0xF0;
                switch (opt) {
                    case 0x10: { //on window focus
                        int cmd = keySource;
                        decoderManager.onFocusChanged(cmd);
                        break;
                    }
                    case 0x20: {
                        boolean enable = EngineUtils.isOne(keySource);
                        if (decoderManager.hcrReady) {
                            decoderManager.hcrDecoder.setStrokeCapture(enable);
                        }
                        break;
                    }
                    case 0x30: {
                        // Case 0x30 needs a Rect in msg.obj and passes its four edges to
                        // onRangeChanged.
                        Rect rect = (Rect) msg.obj;
                        decoderManager.onRangeChanged(rect.left, rect.top, rect.right, rect.bottom);
                        break;
                    }
                    case 0x40: {
                        // Case 0x40 checks hcrReady first, unlike message 45, which calls
                        // maintainHcr unconditionally.
                        if (decoderManager.hcrReady) {
                            decoderManager.maintainHcr();
                        }
                        break;
                    }
                }
                break;
            }
            case 15: {
                if (decoderManager.keystrokeReady) {
                    decoderManager.keystrokeDecoder.handleSelectAll();
                }
                break;
            }
            case 18: {
                List list = (List) msg.obj;
                // For message 18, arg1 is a candidate count and obj is a List passed through as
                // is.
                int count = keyCode;
                if (decoderManager.keystrokeReady) {
                    decoderManager.keystrokeDecoder.setCandidates(list, count);
                }
                break;
            }
            case 19: {
                decoderManager.setWordsLimit(keyCode);
                break;
            }
            case 20: {
                decoderManager.onEnter();
                break;
            }
            case 21: {
                // Message 21 packs three actions into arg1: -1007 forwards arg2 as a key code,
                // -1071 selects the candidate at index arg2, and any other value is passed on as
                // the delete key code.
                if (-1007 == keyCode) {
                    decoderManager.onKeyCode(keySource);
                } else if (-1071 == keyCode) {
                    if (decoderManager.keystrokeReady) {
                        decoderManager.keystrokeDecoder.selectCandidateAt(keySource);
                    }
                } else {
                    if (decoderManager.keystrokeReady) {
                        decoderManager.keystrokeDecoder.onDeleteKey(keyCode);
                    }
                }
                break;
            }
            case 22: {
                // BusyCounter.exit runs before the update. obj must be an Integer, unboxed for the
                // third argument, and any queued message 26 was already removed in
                // sendMessageAtTime when this message was sent.
                BusyCounter.exit();
                decoderManager.onUpdate(msg.arg1, msg.arg2, (Integer) msg.obj);
                break;
            }
            case 24: {
                boolean er = decoderManager.keystrokeReady;
                boolean cr = decoderManager.hcrReady;
                break;
            }
            case 25: {
                int cat = msg.arg1;
                boolean er = decoderManager.keystrokeReady;
                break;
            }
            case 26: {
                // Message 26 is the delayed hcr result pass scheduled by clearComposition; it does
                // nothing unless the hcr decoder is ready.
                if (decoderManager.hcrReady) {
                    if (DebugLog.isEnabled()) {
                        EngineLog.logStep("DecoderManager", "Decode_Hand_Process_Start", System.nanoTime(), null);
                    }
                    decoderManager.hcrDecoder.processResult();
                    if (DebugLog.isEnabled()) {
                        EngineLog.logStep("DecoderManager", "Decode_Hand_Process_End", System.nanoTime(), null);
                    }
                }
                break;
            }
            case 27: {
                decoderManager.onDelete();
                break;
            }
            case 28: {
                if (decoderManager.keystrokeReady) {
                    decoderManager.keystrokeDecoder.handleSelectAll();
                }
                break;
            }
            case 29: {
                if (decoderManager.keystrokeReady) {
                    decoderManager.keystrokeDecoder.onDelete();
                }
                break;
            }
            case 30: {
                // Suspension is flagged before stopping so that later option changes and model
                // transitions are deferred; importStopped was already set in sendMessageAtTime
                // when this message was queued.
                suspended = true;
                decoderManager.stop();
                break;
            }
            case 31: {
                suspended = false;
                decoderManager.release();
                // On resume, states 4, 5 and -1 go through unloadModel, which acts only on 5; any
                // other state resumes the load sequence. For example, a state 1 requested during
                // suspension starts loading now, and a load finished during suspension (state 3)
                // is enabled now.
                if (rnnState == 4 || rnnState == 5 || rnnState == -1) {
                    unloadModel();
                } else {
                    updateLoadState();
                }
                // Parked options are replayed only after the model state is settled. Then a loaded
                // sequence-correction resource is released if the engine count carries flag
                // 131072.
                flushPending();
                sequenceCorrect();
                break;
            }
            case 33: {
                boolean er = decoderManager.keystrokeReady;
                break;
            }
            case 34: {
                IndexRange ir = (IndexRange) msg.obj;
                if (decoderManager.keystrokeReady) {
                    // obj is stored by reference as the decoder's candidate range.
                    decoderManager.keystrokeDecoder.candidateRange = ir;
                }
                break;
            }
            case 35: {
                LocalKeystokeDecoder.CandidateCounts counts = (LocalKeystokeDecoder.CandidateCounts) msg.obj;
                // All eight counters come from the one CandidateCounts object in obj.
                decoderManager.setKeystrokeParams(counts.pageCount, counts.pageSize,
                        counts.wordCount, counts.charCount, counts.cursor, counts.selected,
                        counts.start, counts.end);
                break;
            }
            case 36: {
                decoderManager.reset();
                break;
            }
            case 38: {
                // The RuntimeException is not caught here; it propagates out of handleMessage on
                // the looper thread.
                if (!decoderManager.isRunning()) {
                    throw new RuntimeException("engine fatal error and reinit failed");
                }
                break;
            }
            case 39: {
                int type = msg.arg1;
                int state = msg.arg2;
                // arg1 is an option type and arg2 its state; type 2 drives the model state
                // machine, and other types go to setEngineOption or to the pending list.
                handleInput(type, state);
                break;
            }
            case 40: {
                String text = (String) msg.obj;
                decoderManager.onCommitText(text);
                break;
            }
            case 42: {
                // This is the background loader's reply, and it is ignored unless a load is in
                // flight, so a reply after onDecodeSlow set state 4 changes nothing. With arg1 1
                // the state moves to 3 and, unless suspended, straight on to 5; with arg1 0 it
                // parks at -2, which updateLoadState leaves alone.
                if (rnnState == 2) {
                    boolean success = msg.arg1 == 0 ? false : true;
                    if (success) {
                        rnnState = 3;
                        if (!suspended) {
                            updateLoadState();
                        }
                    } else {
                        rnnState = -2;
                    }
                }
                break;
            }
            case 43: {
                int type = msg.arg1;
                boolean enable = EngineUtils.isOne(msg.arg2);
                if (decoderManager.keystrokeReady) {
                    LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                    // Type 1 sets emoji input from arg2 and resyncs association from the config's
                    // support for 2; type 2 does the reverse. The setting not being changed always
                    // follows the config.
                    if (type == 1) {
                        decoder.engine.enableEmojiInput(enable);
                        if (decoder.inputConfig != null) {
                            decoder.engine.enableEmojiAssociate(decoder.inputConfig.isSupported(2));
                        }
                    } else if (type == 2) {
                        if (decoder.inputConfig != null) {
                            decoder.engine.enableEmojiInput(decoder.inputConfig.isSupported(1));
                        }
                        decoder.engine.enableEmojiAssociate(enable);
                    }
                }
                break;
            }
            case 44: {
                int replaced = msg.arg1;
                int sub = msg.arg2;
                if (decoderManager.keystrokeReady) {
                    LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                    // The counts are stored before the reselect so handleSelectAll sees them;
                    // without an input config only the counts change.
                    decoder.replacedCount = replaced;
                    decoder.subCount = sub;
                    if (decoder.inputConfig != null) {
                        decoder.handleSelectAll();
                    }
                }
                break;
            }
            case 45: {
                decoderManager.maintainHcr();
                break;
            }
            case 46: {
                if (decoderManager.hcrReady) {
                    LocalHcrEngine hcrInput = decoderManager.hcrDecoder.recognizer;
                    // Resume acts only on a recognizer that is ready and flagged for reload;
                    // otherwise it only logs.
                    if (hcrInput.ready && hcrInput.needsReload) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logInfo("LocalHcrInput", "resumeRelearn c_close release");
                        }
                        if (hcrInput.worker != null) {
                            EngineThread worker = hcrInput.worker;
                            // The worker's pending message 1 is dropped and it is marked ready; if
                            // it is running, running is cleared under its lock and every thread
                            // waiting on that lock is woken.
                            worker.handler.removeMessages(1);
                            worker.ready = true;
                            if (worker.running) {
                                synchronized (worker.lock) {
                                    if (DebugLog.isEnabled()) {
                                        DebugLog.logDebug("hcrReLearn", "hcr relearn resume");
                                    }
                                    worker.running = false;
                                    worker.lock.notifyAll();
                                }
                            }
                        }
                        hcrInput.needsReload = false;
                    } else if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("LocalHcrInput", "resumeRelearn fail, because onCreate failed");
                    }
                }
                break;
            }
            case 47: {
                // Pause only logs and changes no state.
                if (decoderManager.hcrReady && DebugLog.isEnabled()) {
                    DebugLog.logInfo("LocalHcrInput", "pauseRelearn c_close");
                }
                break;
            }
        }
    }


    /**
     * Type 2 sets the model state directly and, unless suspended, advances it at once. Other types
     * are applied immediately as a boolean (state non-zero), or parked in pendingCalls while
     * suspended.
     */
    private void handleInput(int type, int state) {
        if (type == 2) {
            rnnState = state;
            ready = false;
            if (!suspended) {
                updateLoadState();
            }
            return;
        }
        if (suspended) {
            if (pendingCalls == null) {
                pendingCalls = new ArrayList<>();
            }
            for (Pair<Integer, Integer> e : pendingCalls) {
                // A newer state for a type already queued replaces the old pair and moves to the
                // end; returning right after the removal keeps the for-each loop from stepping on
                // a modified list. For example, queuing (3,1), (4,0), (3,0) leaves [(4,0), (3,0)].
                if (e.first == type) { //remove old
                    Pair<Integer, Integer> ne = new Pair<>(type, state);
                    pendingCalls.remove(e);
                    pendingCalls.add(ne);
                    return;
                }
            }
            pendingCalls.add(new Pair<>(type, state)); //add new
            return;
        }
        decoderManager.setEngineOption(type, state != 0);
    }

    /**
     * Replays parked options in queue order as booleans and then empties the list; with no decoder
     * manager the list is kept.
     */
    private void flushPending() {
        if (pendingCalls != null && pendingCalls.size() > 0) {
            if (decoderManager == null) {
                return;
            }
            for (Pair<Integer, Integer> e : pendingCalls) {
                decoderManager.setEngineOption(e.first, e.second != 0);
            }
            pendingCalls.clear();
        }
    }

    @Override
    public void clearComposition() {
        if (settings != null) {
            // Delay comes from the config's hcr delay; the message is handled as the hcr result
            // pass.
            sendEmptyMessageDelayed(26, settings.getHcrDelay());
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (msg.what == 30) {
            decoderManager.importStopped = true;
        } else if (msg.what == 22) {
            removeMessages(26); //remove all
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void onKeyHandled(int index, int count, int max) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = index;
        msg.arg2 = count;
        // Index and count travel in the args and max is boxed into obj, all under what 4.
        msg.obj = Integer.valueOf(max);
        forwardMessage(msg);
    }

    @Override
    public void onKeyInput(int keyCode, char ch) {
        Message msg = Message.obtain();
        msg.what = 10;
        msg.arg1 = keyCode;
        // The char travels as its numeric value in arg2.
        msg.arg2 = ch;
        forwardMessage(msg);
    }

    @Override
    public void onInputRejected(int segIndex, int candIndex) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = segIndex;
        msg.arg2 = candIndex;
        forwardMessage(msg);
    }

    @Override
    public void onResult(int keyCode, SessionState sessionState) {
        // resultBuffer, not the decoder's own sessionState, is what gets forwarded; copyWithPool
        // fills it using the candidate sink and object pool.
        sessionState.copyWithPool(resultBuffer, candidateSink, objectPool);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = keyCode;
        msg.obj = resultBuffer;
        forwardMessage(msg);
    }

    @Override
    public void onCandidateCommitted(int schema, int count, String path, String name, int maxPage, boolean rebase) {
        // Params come from the static pool. count is sent twice (as arg2 and as params.type),
        // rebase goes into enabled and maxPage into level.
        EngineParams params = EngineParams.obtain();
        params.type = count;
        params.path = path;
        params.enabled = rebase;
        params.name = name;
        params.level = maxPage;
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = schema;
        msg.arg2 = count;
        msg.obj = params;
        forwardMessage(msg);
    }

    @Override
    public void onStateChanged(int offset) {
        Message msg = Message.obtain();
        msg.what = 9;
        msg.arg1 = offset;
        forwardMessage(msg);
    }

    @Override
    public void onFinish() {
        Message msg = Message.obtain();
        msg.what = 8;
        forwardMessage(msg);

    }

    @Override
    public void commitText(int keyCode, String text, int count) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = keyCode;
        msg.arg2 = count;
        msg.obj = text;
        forwardMessage(msg);
    }

    @Override
    public void sendKey(int count) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = count;
        forwardMessage(msg);
    }

    @Override
    public void onDecodeSlow() {
        // Marks the model as given up (state 4), so a pending message 42 is ignored. The executor
        // then deletes the installed rnn.so and the rnn.zip package.
        rnnState = 4;
        ExecutorHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The files-dir copy is deleted only when that directory resolves; the zip under
                // the rnn directory is deleted regardless.
                if (appContext != null && appContext.getFilesDir() != null) {
                    String dir = appContext.getFilesDir().getAbsolutePath() + File.separator;
                    String rnn = dir + "rnn.so";
                    FileUtils.deletePath(rnn);
                }
                String rnn = EngineDirs.getRnnDir() + "rnn.zip";
                FileUtils.deletePath(rnn);
            }
        });
    }

    @Override
    public SessionState getSession(Message msg) {
        EngineTask e = new EngineTask(msg);
        FutureTask<Object> f = new FutureTask<>(e);
        post(f);
        SessionState ss;
        try {
            ss = (SessionState) f.get(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            ss = null;
        } catch (ExecutionException e2) {
            ss = null;
        } catch (TimeoutException e3) {
            ss = null;
        }
        return ss;
    }

    /**
     * Works like getSession but waits up to 20 seconds and returns the task's result untyped.
     */
    public Object callForObject(Message msg) {
        EngineTask e = new EngineTask(msg);
        FutureTask<Object> f = new FutureTask<>(e);
        post(f);
        try {
            return f.get(20 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            // falls through to return null
        } catch (ExecutionException e2) {
            // falls through to return null
        } catch (TimeoutException e3) {
            // falls through to return null
        }
        return null;
    }

    @Override
    public void onPreviewResult(int keyCode, SessionState sessionState) {
        sessionState.copyFlags(resultBuffer);
        Message msg = Message.obtain();
        msg.what = 11;
        msg.arg1 = keyCode;
        msg.obj = resultBuffer;
        forwardMessage(msg);
    }

    /**
     * Advances the model state. 0 turns option 2 off and gives up (4). 1 turns it off, starts
     * loadRnn on an executor and waits in state 2 for message 42. 3 turns option 2 on and moves to
     * 5. Other states stay as they are.
     */
    private void updateLoadState() {
        if (rnnState == 0) {
            decoderManager.setEngineOption(2, false);
            rnnState = 4;
        } else if (rnnState == 1) {
            decoderManager.setEngineOption(2, false);
            ExecutorHelper.execute(new Runnable() {
                @Override
                public void run() {
                    int size = loadRnn(appContext);
                    // Older queued replies are removed so only this result is handled; arg1 is 1
                    // only when loadRnn returned a positive size.
                    removeMessages(42);
                    Message msg = obtainMessage(42, size > 0 ? 1 : 0, 0);
                    sendMessage(msg);
                }
            });
            rnnState = 2;
        } else if (rnnState == 3) {
            rnnState = 5;
            decoderManager.setEngineOption(2, true);
        }
    }

    private void unloadModel() {
        if (settings == null) {
            return;
        }
        // Only an enabled model (5) drops back to -1; states 2 and 3 are untouched, so a load in
        // flight can still complete.
        if (rnnState == 5) {
            rnnState = -1;
            decoderManager.setEngineOption(2, false);
        }
    }

    private void sequenceCorrect() {
        if (settings == null || decoderManager == null) {
            return;
        }
        // Acts only when the engine count carries flag 131072 and the engine state has a sequence
        // resource loaded; it then unloads it and clears sequenceLoaded.
        if (!EngineUtils.hasFlags(decoderManager.getCount(), 131072)) {
            return;
        }
        if (decoderManager.engineState != null) {
            LocalKeystokeInput input = decoderManager.engineState;
            if (input.sequenceLoaded) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug("LocalKeystokeInput", "unloadSequenceCorrect");
                }
                KeystrokeEngine.unloadSequenceCorrect();
                input.sequenceLoaded = false;
            }
        }
    }

    /**
     * Called from the executor started by updateLoadState. Unpacks rnn.zip next to itself and
     * checks the INFO md5 and ver in info.ini against the extracted rnn.so. Accepted files go to
     * the listener, which moves them to rnn.so in the files dir. Returns modelSize, which stays -1
     * unless the listener has installed a file.
     */
    private int loadRnn(Context context) {
        int size = -1;
        modelSize = -1;
        if (context == null || settings == null) return size;
        File cache = context.getFilesDir();
        if (cache == null) return size;
        String dir = cache.getAbsolutePath() + File.separator;
        final String soPath = dir + "rnn.so";
        File so = new File(soPath);
        int saveRnnQuality = 3;
        // An existing rnn.so is examined only when the config's smart state is 3, the same quality
        // value the listener requires.
        if (so.exists() && settings.getSmartState() == saveRnnQuality) { //quality
            String sc_md5 = null; //no md5, no check
            if (!TextUtils.isEmpty(sc_md5) && sc_md5.equalsIgnoreCase(Md5Utils.getFileMd5(so))) {
                return (int) so.length();
            }
            so.delete();
        }
        String file = EngineDirs.getRnnDir() + "rnn.zip";
        CallbackForwarder rnnListener = new CallbackForwarder();
        rnnListener.listener = new DictEventListener() {
            @Override
            public void onDictEvent(int type, String path, String md5, int quality) {
                // Type 0 installs only at quality 3 and only if the MD5 matches both before and
                // after the rename. A mismatch after the rename deletes the moved file; a quality
                // or pre-rename mismatch deletes the zip. Type -1 also deletes the zip, and -2 and
                // -3 are ignored.
                if (type == 0 && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(md5)) {
                    int rnnSaveQuality = 3;
                    if (quality == rnnSaveQuality) {
                        File f = new File(path);
                        String rc_md5 = Md5Utils.getFileMd5(f);
                        if (md5.equalsIgnoreCase(rc_md5)) {
                            boolean moveSuccess = FileUtils.renameFile(path, soPath);
                            if (moveSuccess) {
                                File n = new File(soPath);
                                String rn_md5 = Md5Utils.getFileMd5(n);
                                if (!md5.equalsIgnoreCase(rn_md5)) {
                                    n.delete();
                                } else {
                                    if (DebugLog.isEnabled()) {
                                        DebugLog.logDebug("SmartDecodeHandler", "rnn md5: " + md5);
                                    }
                                    modelSize = (int) n.length();
                                }
                            }
                        } else {
                            FileUtils.deletePath(file);
                        }
                    } else {
                        FileUtils.deletePath(file);
                    }
                } else if (type == -1) {
                    FileUtils.deletePath(file); //delete invalid rnn package
                }
            }
        };

        // Code sent to the listener when nothing is installed: -3 when the zip is missing or empty
        // or info.ini lacks INFO md5 and ver, -2 when unzipping yields no directory name, and -1
        // when md5 and ver exist but the checksum check fails.
        int c_res = -3;
        if (!TextUtils.isEmpty(file)) {
            File rnnFile = new File(file);
            if (rnnFile.exists() && rnnFile.length() > 0) {
                String decompValue = ZipUtils.unzip(file, rnnFile.getParent());
                if (!TextUtils.isEmpty(decompValue)) {
                    String decompPath = rnnFile.getParent() + File.separator + decompValue;
                    String c_info_path = decompPath + File.separator + "info.ini";
                    // IniReader's result maps each section name to that section's key/value map.
                    HashMap<String, HashMap<String, String>> info_pro = TextUtils.isEmpty(c_info_path) ? null : IniReader.read(new File(c_info_path));
                    if (info_pro != null) {
                        HashMap<String, String> cow = info_pro.get("INFO");
                        if (cow != null) {
                            String md5Val = cow.get("md5");
                            String verVal = cow.get("ver");
                            if (!TextUtils.isEmpty(md5Val) && !TextUtils.isEmpty(verVal)) {
                                String dv = decompPath + File.separator + "rnn.so";
                                File ef = new File(dv);
                                String f_md5Val = Md5Utils.getFileMd5(ef);
                                c_res = -1;
                                // The extracted file must pass isValidMd5 against
                                // EngineUtils.validMd5s and must match the md5 in info.ini,
                                // ignoring case.
                                if (EngineUtils.isValidMd5(f_md5Val, EngineUtils.validMd5s) && md5Val.equalsIgnoreCase(f_md5Val)) {
                                    int quality = 0;
                                    // Quality is the first part of a two-part version: ver 3.7
                                    // gives 3, which the listener accepts. 2.9 gives 2 and 3.7.1
                                    // gives 0; both are rejected and the zip deleted.
                                    String[] versions = verVal.split("\\.");
                                    if (versions != null && versions.length == 2) {
                                        int high = CallbackForwarder.parseIntSafe(versions[0]);
                                        int low = CallbackForwarder.parseIntSafe(versions[1]);
                                        quality = high;
                                    }
                                    rnnListener.dispatch(0, dv, md5Val, quality);

                                    c_res = 0;
                                }
                            }
                        }
                    }
                    // The extracted directory is removed on every path that unzipped something,
                    // after any listener dispatch.
                    FileUtils.deletePath(decompPath);
                } else {
                    c_res = -2;
                }
            }
        }
        if (c_res != 0) {
            rnnListener.dispatch(c_res, null, null, 0);
        }
        return modelSize;
    }

    /**
     * Parameter holder for what-5 messages, drawn from a static singly linked free list guarded by
     * poolLock.
     */
    public static final class EngineParams {
        static EngineParams pool;
        static int poolSize = 0;
        static final Object poolLock = new Object();
        int type;
        String path;
        boolean enabled;
        String name;
        int level;
        EngineParams nextPooled;

        private EngineParams() {
        }

        /**
         * Pops the head of the free list under poolLock, clearing its link and decrementing
         * poolSize, or allocates a new instance when the list is empty. A reused instance keeps
         * its old field values until the caller overwrites them.
         */
        public static EngineParams obtain() {
            synchronized (poolLock) {
                EngineParams params;
                if (pool != null) {
                    params = pool;
                    pool = params.nextPooled;
                    params.nextPooled = null;
                    poolSize--;
                } else {
                    params = new EngineParams();
                }
                return params;
            }
        }
    }

    /**
     * Synchronous query run on the looper through getSession or callForObject; its what-codes are
     * numbered separately from handleMessage's.
     */
    final class EngineTask extends MessageCallable<Object> {

        EngineTask(Message message) {
            super(message);
        }

        @Override
        protected Object compute(Message msg) {
            Object value = null;
            // Negated values mark the work in progress as a synchronous task rather than a queued
            // message.
            lastMessageWhat = -msg.what;
            lastMessageTime = -System.currentTimeMillis();
            // Results are a boxed Boolean or Integer, a String, a List, the shared resultBuffer,
            // or null for unknown codes and for several failed guards.
            switch (msg.what) {
                case 1: {
                    char[] buffer = (char[]) msg.obj;
                    int keyCode = msg.arg1;
                    value = decoderManager.convertChinese(buffer, keyCode);
                    break;
                }
                case 2: {
                    char[][] edges = (char[][]) msg.obj;
                    // Merge cases need exactly two arrays in obj; otherwise value stays null
                    // rather than false.
                    if (edges.length == 2) {
                        value = decoderManager.keystrokeReady && KeystrokeEngine.mergeWord(edges[0], edges[1]) >= 0;
                    }
                    break;
                }
                case 3: {
                    char[][] edges = (char[][]) msg.obj;
                    int action = msg.arg1;
                    if (edges.length == 2) {
                        value = decoderManager.keystrokeReady && KeystrokeEngine.mergeWordForAction(edges[0], edges[1], action) >= 0;
                    }
                    break;
                }
                case 4: {
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeInput input = decoderManager.engineState;
                        if (input.personalDicts != null) {
                            // Copies the map's values into a new list, so the caller does not hold
                            // a live view of the map.
                            value = new ArrayList<>(input.personalDicts.values());
                        }
                    }
                    break;
                }
                case 5: {
                    String s = (String) msg.obj;
                    boolean lower = EngineUtils.isOne(msg.arg1);
                    value = decoderManager.loadClassDict(s, lower);
                    break;
                }
                case 6: {
                    String dwd = (String) msg.obj;
                    boolean ok = false;
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeInput input = decoderManager.engineState;
                        if (!TextUtils.isEmpty(dwd)) {
                            // The word leaves the in-memory map only after the engine reports
                            // success with a non-negative result.
                            ok = KeystrokeEngine.deleteUserWord(dwd) >= 0;
                            if (ok) {
                                input.personalDicts.remove(dwd);
                            }
                        }
                    }
                    value = ok;
                    break;
                }
                case 7: {
                    String word = (String) msg.obj;
                    boolean same = EngineUtils.isOne(msg.arg1);
                    value = decoderManager.loadPersonalEntry(word, same);
                    break;
                }
                case 8: {
                    int sessionNo = msg.arg1;
                    value = decoderManager.addKeyCode(sessionNo);
                    break;
                }
                case 9: {
                    char[] buffer = (char[]) msg.obj;
                    int index = msg.arg1;
                    value = decoderManager.addSegment(buffer, index);
                    break;
                }
                case 10: {
                    String name = (String) msg.obj;
                    int syncInstall = msg.arg1;
                    value = decoderManager.keystrokeReady && KeystrokeEngine.setWordFreq(name, syncInstall) >= 0;
                    break;
                }
                case 11: {
                    String filepath = (String) msg.obj;
                    int type = msg.arg1;
                    int result = 0;
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeInput input = decoderManager.engineState;
                        if (new File(filepath).exists()) {
                            result = KeystrokeEngine.loadUserDict(filepath, type);
                        }
                        // A negative loadUserDict result skips the commit and is returned as is.
                        if (result >= 0) {
                            input.commitUserDict();
                        }
                    }
                    value = result;
                    break;
                }
                case 12: {
                    boolean reset = false;
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeInput input = decoderManager.engineState;
                        // Reloads the stored user dictionary, then resets dict flags for the
                        // current mode and reapplies it; true only if the file exists and loads.
                        if (new File(input.userDictPath).exists() && KeystrokeEngine.loadUserDict(input.userDictPath, 0) >= 0) {
                            KeystrokeEngine.setDictFlags(input.inputMode, -1);
                            input.applyMode(input.inputMode);
                            reset = true;
                        }
                    }
                    value = reset;
                    break;
                }
                case 13: {
                    value = decoderManager.keystrokeReady ? decoderManager.engineState.loadHotword() : false;
                    break;
                }
                case 14: {
                    char[] chars = (char[]) msg.obj;
                    if (decoderManager.keystrokeReady) {
                        // Converts into bucket 10 of the engine's shared buffer pool and copies
                        // the first len chars out. A non-positive length gives an empty string,
                        // and an unready engine leaves null.
                        char[] out = decoderManager.engineState.bufferPool.buckets[10];
                        int len = KeystrokeEngine.convert(chars, chars.length, out, decoderManager.engineState.dictMode);
                        value = len <= 0 ? "" : String.valueOf(out, 0, len);
                    }
                    break;
                }
                case 15: {
                    int count = msg.arg1;
                    int type = (Integer) msg.obj;
                    int pageIndex = decoderManager.keystrokeReady ? decoderManager.keystrokeDecoder.getCandidateAt(count, type) : 0;
                    // A page index above the requested count means the decoder moved, so its state
                    // is copied into resultBuffer and returned; otherwise the result is null.
                    if (pageIndex > count) { //update
                        decoderManager.keystrokeDecoder.getState().copyWithPool(resultBuffer, candidateSink, objectPool);
                        value = resultBuffer;
                    }
                    break;
                }
                case 16: {
                    int count = msg.arg1;
                    int type = (Integer) msg.obj;
                    boolean moved = decoderManager.keystrokeReady && decoderManager.keystrokeDecoder.checkMoreCandidates(count, type);
                    // Only a successful move refreshes resultBuffer; otherwise null is returned.
                    if (moved) { //update
                        decoderManager.keystrokeDecoder.getState().copyWithPool(resultBuffer, candidateSink, objectPool);
                        value = resultBuffer;
                    }
                    break;
                }
                case 17: {
                    char[] p = (char[]) msg.obj;
                    boolean flag = EngineUtils.isOne(msg.arg1);
                    value = decoderManager.insertWord(p, flag);
                    break;
                }
                case 18: {
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeInput input = decoderManager.engineState;
                        // Engine info is fetched once and cached on the input.
                        if (input.engineInfo == null) {
                            input.engineInfo = KeystrokeEngine.getEngineInfo();
                        }
                        value = input.engineInfo;
                    }
                    break;
                }
                case 19: {
                    char[] buffer = (char[]) msg.obj;
                    boolean td = EngineUtils.isOne(msg.arg1);
                    boolean limit = EngineUtils.isOne(msg.arg2);
                    // Returns KeystrokeEngine.segment's result, or 0 when the keystroke decoder is
                    // not ready.
                    value = decoderManager.keystrokeReady ? KeystrokeEngine.segment(buffer, buffer.length, td, limit) : 0;
                    break;
                }
                case 20: {
                    int limit = msg.arg1;
                    decoderManager.setWordsLimit(limit);
                    value = null;
                    break;
                }
                case 21: {
                    int count = decoderManager.getCount();
                    value = count;
                    break;
                }
                case 22: {
                    boolean count = decoderManager.clearUserData();
                    value = count;
                    break;
                }
                case 23: {
                    String filepath = (String) msg.obj;
                    int type = msg.arg1;
                    boolean b = false;
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeInput input = decoderManager.engineState;
                        b = KeystrokeEngine.importMetric(filepath, type) >= 0;
                        // After the import, emoji association and emoji input are resynced from
                        // the resource provider's support for 2 and 1.
                        if (input.resourceProvider != null) {
                            input.enableEmojiAssociate(input.resourceProvider.isSupported(2));
                            input.enableEmojiInput(input.resourceProvider.isSupported(1));
                        }
                    }
                    value = b;
                    break;
                }
                case 24: {
                    boolean inputReady = false;
                    // Readiness is asked of the engine itself, so this checks the decoder and
                    // engine for null instead of keystrokeReady.
                    if (decoderManager.keystrokeDecoder != null) {
                        LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                        if (decoder.engine != null) {
                            inputReady = decoder.engine.isEngineReady();
                        }
                    }
                    value = inputReady;
                    break;
                }
                case 25: {
                    boolean loaded = false;
                    if (decoderManager.keystrokeReady) {
                        LocalKeystokeDecoder decoder = decoderManager.keystrokeDecoder;
                        if (decoder.engine != null) {
                            loaded = decoder.engine.rnnLoaded;
                        }
                    }
                    value = loaded;
                    break;
                }
                case 26: {
                    // Exports only when the decoder has an engine; otherwise returns 0.
                    value = decoderManager.keystrokeDecoder != null && decoderManager.keystrokeDecoder.engine != null
                            ? KeystrokeEngine.exportMetric() : 0;
                    break;
                }
            }
            return value;
        }
    }

    /**
     * Adapts a Message to a Callable. call runs compute on the thread that executes the task, then
     * recycles the message, so senders must not touch it after posting.
     */
    abstract class MessageCallable<O> implements Callable<O> {

        private Message message;

        MessageCallable(Message msg) {
            message = msg;
        }

        @Override
        public O call() {
            Message msg = message;
            Object o = compute(msg);
            msg.recycle();
            return (O) o;
        }

        protected abstract O compute(Message msg);
    }
}
