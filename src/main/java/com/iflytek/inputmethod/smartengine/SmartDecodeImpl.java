/*
 * Implements Engine by turning each call into a Message posted to a LocalEngineHandler, so the
 * work runs on the handler's thread in the order the calls were made. Dictionary loading and
 * Chinese conversion go through callForObject and return its reply. Results come back through the
 * CandidateManager given to the handler at construction, whose messenger points back at the
 * handler, and getStatus exposes that manager. arg1, arg2 and obj carry each call's arguments.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;

final class SmartDecodeImpl implements Engine {
    private LocalEngineHandler handler;
    private CandidateManager candidates;

    SmartDecodeImpl(Context context) {
        // The pool and options are shared by the manager and the handler, so snapshots are merged
        // against the same instances.
        SmartNodePool pool = new SmartNodePool();
        EngineProcessor options = new EngineProcessor();
        this.candidates = new CandidateManager(pool, options);
        this.handler = new LocalEngineHandler(context, this.candidates, pool,
                options);
        // Completes the two-way link; without it the manager's fetches would have no provider.
        this.candidates.messenger = handler;
    }

    @Override
    public final void setConfig(EngineConfig settings) {
        handler.sendMessage(Message.obtain(handler, 6, settings));
    }

    @Override
    public final boolean isRunning() {
        // Returns true at once; the what 38 message is only queued.
        handler.sendEmptyMessage(38);
        return true;
    }

    @Override
    public final void start() {
        handler.sendEmptyMessage(7);
    }

    @Override
    public final void onCharKey(char ch, int nano, int state) {
        if (DebugLog.isEnabled()) {
            EngineLog.logStep("SmartDecodeImpl", "Decode_Py_Msg_Start",
                    System.nanoTime(), "ch:" + ch);
        }

        // nano and state travel in arg1 and arg2, with the character boxed in obj.
        handler.sendMessage(Message.obtain(handler, 1, nano, state,
                Character.valueOf(ch)));
    }

    @Override
    public final void onComposingText(String text, int nano, int state) {
        handler.sendMessage(Message.obtain(handler, 2, nano, state, text));
    }

    @Override
    public final void onKeyCode(int primaryCode) {
        // arg1 is fixed at -1007 and arg2 carries the key code.
        handler.sendMessage(Message.obtain(handler, 21, -1007, primaryCode));
    }

    @Override
    public final void onCursorMove(int pos, int mode) {
        handler.sendMessage(Message.obtain(handler, 4, pos, mode));
    }

    @Override
    public final void onSelectIndex(int page) {
        handler.sendMessage(Message.obtain(handler, 5, page, 0));
    }

    @Override
    public final void onReset() {
        handler.sendEmptyMessage(8);
    }

    @Override
    public final void onDelete() {
        handler.sendEmptyMessage(27);
    }

    @Override
    public final void setSessionListener(SessionListener listener) {
        this.candidates.listener = listener;
    }

    @Override
    public final void onEnter() {
        handler.sendEmptyMessage(20);
    }

    @Override
    public final void onFinish() {
        handler.sendEmptyMessage(13);
    }

    @Override
    public final void onUpdate(int downX, int downY, int reason) {
        // Marks busy before the touch point is queued; LocalHcrDecoder skips recognition while
        // BusyCounter reports busy.
        BusyCounter.enter();
        handler.sendMessage(handler.obtainMessage(22, downX, downY,
                Integer.valueOf(reason)));
    }

    @Override
    public final DictInfo loadPersonalEntry(String path, boolean fromAsset) {
        final Message message = Message.obtain();
        message.what = 7;
        message.arg1 = EngineUtils.boolToInt(fromAsset);
        message.obj = path;
        // A null reply gives null; anything else is cast to DictInfo.
        Object rsp = handler.callForObject(message);
        if (rsp != null) {
            return (DictInfo) rsp;
        }
        return null;
    }

    @Override
    public final DictInfo loadClassDict(String path, boolean fromAsset) {
        final Message message = Message.obtain();
        message.what = 5;
        message.arg1 = EngineUtils.boolToInt(fromAsset);
        message.obj = path;
        Object rsp = handler.callForObject(message);
        if (rsp != null) {
            return (DictInfo) rsp;
        }
        return null;
    }

    @Override
    public final String convertChinese(char[] ch, int type) {
        final Message message = Message.obtain();
        message.what = 1;
        message.arg1 = type;
        message.obj = ch;
        // The conversion type travels in arg1 and the characters in obj; a null reply gives null.
        Object rsp = handler.callForObject(message);
        if (rsp != null) {
            return (String) rsp;
        }
        return null;
    }

    @Override
    public final void setInputMode(int type) {
        // What 14 is shared by the option setters. arg1 picks the option (1 input mode, 3
        // traditional Chinese, 4 fuzzy, 48 writing area, 16 recog mode), and arg2 or obj carries the value.
        handler.sendMessage(Message.obtain(handler, 14, 1, type));
    }

    @Override
    public final void setTraditionalChinese(boolean traditional) {
        handler.sendMessage(Message.obtain(handler, 14, 3,
                EngineUtils.boolToInt(traditional)));
    }

    @Override
    public final void setFuzzyEnabled(boolean enabled) {
        handler.sendMessage(Message.obtain(handler, 14, 4,
                EngineUtils.boolToInt(enabled)));
    }

    @Override
    public final void onRangeChanged(int left, int top, int right, int bottom) {
        // The Rect is built from left, top, right and bottom as passed in.
        handler.sendMessage(handler.obtainMessage(14, 48, 0,
                new Rect(left, top, right, bottom)));
    }

    @Override
    public final void onFocusChanged(int mode) {
        handler.sendMessage(handler.obtainMessage(14, 16, mode));
    }

    @Override
    public final void stop() {
        handler.sendEmptyMessage(30);
    }

    @Override
    public final void release() {
        handler.sendEmptyMessage(31);
    }

    @Override
    public final CandidateList getStatus() {
        // Returns the same CandidateManager on every call.
        return this.candidates;
    }

    @Override
    public final void reset() {
        handler.sendEmptyMessage(36);
    }

    @Override
    public final void onCommitText(String s) {
        handler.sendMessage(handler.obtainMessage(40, s));
    }
}
