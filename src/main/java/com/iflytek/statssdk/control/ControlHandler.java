/*
 * Runs the SDK's work on one looper: StatsController posts messages, and handleMessage turns each
 * message code into a LogController call, so all LogController work happens in order on that
 * thread. The controller is set after construction, because LogController itself takes this
 * handler. A RuntimeException from any message is logged and swallowed, and the thread goes on.
 */
package com.iflytek.statssdk.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.utils.LogX;

/**
 * The SDK's thread. Every LogController call runs here. A plain message (what 0) is an upload
 * retry whose arg1 is the trigger code.
 */
final class ControlHandler extends Handler {

    static final int MSG_RETRY = 0;
    static final int MSG_COLLECT = 1;
    static final int MSG_FLUSH = 2;
    static final int MSG_REALTIME = 3;
    static final int MSG_PERIODIC = 4;
    static final int MSG_NETWORK = 5;
    static final int MSG_UPLOAD_END = 6;
    static final int MSG_DELAYED = 7;
    static final int MSG_MANUAL = 8;

    /** Time between two periodic uploads. */
    static final long PERIOD = 30 * 60 * 1000L;

    private final StatsController owner;
    /**
     * Set by StatsController.init right after construction and before LogController.init runs.
     */
    private LogController controller;

    ControlHandler(Looper looper, StatsController owner) {
        super(looper);
        this.owner = owner;
    }

    void setController(LogController controller) {
        this.controller = controller;
    }

    /** Moves cached logs into the database soon: 10 s per importance level. */
    void scheduleFlush(int importance) {
        // Only one flush waits at a time, and a later request does not pull it earlier. Importance
        // 3 gives a 30 s delay; importance 0 runs at once.
        if (!hasMessages(MSG_FLUSH)) {
            sendEmptyMessageDelayed(MSG_FLUSH, importance * 10000L);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_RETRY:
                case MSG_DELAYED:
                    // Both carry the trigger code in arg1 and the upload type in obj.
                    controller.dispatchTrigger(msg.arg1, (String) msg.obj);
                    break;
                case MSG_COLLECT:
                    // prepare fills in the control code, importance and timely level before
                    // collectLog takes the log.
                    owner.prepare((LogEntity) msg.obj);
                    controller.collectLog((LogEntity) msg.obj, owner);
                    break;
                case MSG_FLUSH:
                    controller.flush();
                    break;
                case MSG_REALTIME:
                    controller.realTimeTrigger();
                    break;
                case MSG_PERIODIC:
                    controller.triggerPeriodicUpload();
                    // Re-posts itself, keeping up the half-hourly chain that init starts.
                    sendEmptyMessageDelayed(MSG_PERIODIC, PERIOD);
                    break;
                case MSG_NETWORK:
                    controller.triggerNetworkUpload();
                    break;
                case MSG_UPLOAD_END:
                    // arg1 is 1 for a successful upload.
                    controller.handleUploadEnd(msg.arg1 == 1);
                    if (msg.arg1 == 1) {
                        controller.triggerUploadSuccess();
                    }
                    break;
                case MSG_MANUAL:
                    controller.manualTriggerUpload((String) msg.obj);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            if (LogX.isLoggable()) {
                LogX.error("ControlHandler", "message " + msg.what + " failed", e);
            }
        }
    }
}
