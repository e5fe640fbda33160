/*
 * Holds the latest candidate list from the engine and hands panels to result listeners. setResult
 * stores the list and, for a nonzero event code, tells the session's current panel that input data
 * changed; getResult returns the stored list, null before any setResult.
 */
package com.iflytek.inputmethod.smartengine;

/**
 * 输入数据管理
 *
 */
public final class InputBridge implements ResultHolder {

    public CandidateList result;
    public PanelProvider engine;
    public InputPanelManager sessionController;

    @Override
    public final ResultDispatcher createDispatcher() {
        return new ResultDispatcher() { //直接传递给面板
            @Override
            public final void dispatch(int eventCode, boolean hit, ResultListener2 listener) {
                // engine is read when dispatch runs, so it must be set by then; each
                // createDispatcher call returns a new dispatcher.
                listener.onResult(eventCode, hit, engine.getPanel(eventCode, hit));
            }
        };
    }

    /**
     * 保存结果，并将事件编码传递给当前面板
     *
     * @param eventCode
     * @param result
     */
    @Override
    public final void setResult(final int eventCode, final CandidateList result) {
        this.result = result;

        if (eventCode != 0 && sessionController != null) {
            final PanelController panelController = sessionController.panelController;
            if (panelController.currentPanel != null) {
                panelController.currentPanel.onInputDataChanged(eventCode);
            }
        }
    }

    @Override
    public final CandidateList getResult() {
        return this.result;
    }


}
