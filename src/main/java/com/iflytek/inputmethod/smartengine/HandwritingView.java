/*
 * View calls the handwriting presenter makes: writing callbacks, candidate button, guide.
 */
package com.iflytek.inputmethod.smartengine;

public interface HandwritingView extends PanelView {
    void setWritingCallbacks(TraceCallbackHost callbacks, TraceView view);

    void setMoreCandButtonVisible(boolean visible);

    void setGuideVisible(boolean visible);
}
