/*
 * Drives the handwriting panel from input data changes. It keeps the more-candidates button in
 * step with whether candidates exist, and when the auto-hide conditions hold it sends command
 * -2380 five seconds after the last candidate change. init hooks the stroke drawer and touch
 * interceptor from candidateHelper into the view and registers this presenter, whose onStrokeStart
 * hides the guide. Showing and hiding the view switch writing on and off through sendKeyCommand.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;

public final class HandwritingPresenter extends BasePresenter<HandwritingView> implements HandwritingPresenterContract, StrokeStartListener {
    private Handler handler;
    private Runnable hideRunnable;

    public HandwritingPresenter() {
        // A Handler built without a looper uses the constructing thread's looper, so the presenter
        // must be created on a looper thread, and the delayed hide runs on that thread.
        this.handler = new Handler();
        this.hideRunnable = new Runnable() {
            public final void run() {
                // The conditions are checked again when the timer fires, because candidates or
                // settings may have changed during the delay.
                if (shouldAutoHide()) {
                    handler.removeCallbacks(hideRunnable);
                    sendKeyCommand(-2380);
                }
            }
        };
    }

    public final void init(Context context, HandwritingView view, Environment2 environment) {
        HandwritingView handwritingView = view;
        super.init(context, handwritingView, environment);
        TraceCallbackHost callbacks = this.candidateHelper.getStrokeDrawer();
        callbacks.attachData(this);
        // setWritingCallbacks reads the panel's writing area, so the view's keyboard must already
        // be inflated when init runs.
        handwritingView.setWritingCallbacks(callbacks, this.candidateHelper.getTouchInterceptor());
        handwritingView.setMoreCandButtonVisible(this.hasCandidates());
    }

    /**
     * Writing is switched on while the panel shows (-2379, which also clears any composition) and
     * off when it hides (-2378).
     */
    @Override
    public final void onViewShown(boolean restarting) {
        super.onViewShown(restarting);
        sendKeyCommand(-2379);
    }

    public final void onViewHidden(boolean finishing) {
        super.onViewHidden(finishing);
        // Cancelling here stops a pending auto-hide from firing after the panel is gone.
        this.handler.removeCallbacks(this.hideRunnable);
        sendKeyCommand(-2378);
    }

    private boolean shouldAutoHide() {
        // Auto-hide needs all four at once: view.release() returns true, setting flag 32 reads 3,
        // at least one candidate exists, and the candidate bar is not hidden.
        return this.view.release() && this.settings.getFlag(32) == 3 && this.hasCandidates() && !this.isCandidateBarHidden();
    }

    public final void onInputDataChanged(long changes, Object data) {
        super.onInputDataChanged(changes, data);
        if (BitFlags.hasLowBit(changes)) {
            this.view.setMoreCandButtonVisible(this.hasCandidates());
            if (this.shouldAutoHide()) {
                // Removing before posting restarts the timer on each change, so the hide fires
                // only after candidates have stayed unchanged for 5000 ms.
                this.handler.removeCallbacks(this.hideRunnable);
                this.handler.postDelayed(this.hideRunnable, 5000L);
            }
        }

    }

    public final boolean isSettingsShown() {
        // True only when the bar is shown and candidates exist.
        return !this.isCandidateBarHidden() ? this.hasCandidates() : false;
    }

    public final boolean isCandidateShown() {
        boolean handled = false;
        if (!this.isCandidateBarHidden() && this.hasCandidates()) {
            handled = true;
            // Event (4, -65) goes out only when the bar is shown with candidates, and the return
            // value tells the caller whether it was sent.
            PooledItem item = PooledItem.obtainPooled(4, -65);
            this.eventSender.dispatchEvent(item);
            item.recycle();
        }

        return handled;
    }

    public final int getState() {
        // 0 while any candidate exists, -1 otherwise.
        return this.hasCandidates() ? 0 : -1;
    }

    public final void openCandidatePanel() {
        StatLogger.logStatEvent("1693");
        // Sends the value -1011, the same value the nine-key go-candidates button sends on key up.
        this.sendKeyCommand(-1011);
    }

    private void sendKeyCommand(int command) {
        // The pooled item is recycled as soon as dispatchEvent returns, so it is only valid during
        // that call.
        PooledItem item = PooledItem.obtain(3, command);
        this.eventSender.dispatchEvent(item);
        item.recycle();
    }

    private boolean isCandidateBarHidden() {
        // The bar counts as hidden when setting flag 32768 reads 0.
        return this.settings.getFlag(32768) == 0;
    }

    private boolean hasCandidates() {
        // getResult() must not return null here.
        return this.dataProvider.getResult().getCount() > 0;
    }

    public final void onStrokeStart() {
        this.view.setGuideVisible(false);
    }
}
