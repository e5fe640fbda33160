/*
 * Keeps the current input panel in step with InputState. refreshIfChanged asks panelLoader for a
 * panel when the input type or flag differ from the last request, and onResult installs the panel
 * it gets back into the InputView. requestStatus, inputType and inputFlag record the last request,
 * and a result is applied only when it matches them.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class PanelController implements ResultListener2 {
    public BasePanel currentPanel;
    public InputState inputState;
    public ResultHolder panelLoader;
    public boolean needsRefresh;
    public PopupWindowHelper popupHelper;

    /**
     * Set to 0 when a request is sent; any other value makes the next refreshIfChanged send a new
     * one.
     */
    public int requestStatus;

    public int inputType;
    /**
     * Null means no request has been sent yet, which forces the first refresh.
     */
    public Boolean inputFlag;

    public InputView inputView;

    private Context context;

    public PanelController(Context context) {
        this.context = context;
    }
    /**
     * Does nothing without inputView. With last request type 3/false and the state now at 3/true,
     * the fields become 3/true, a request is sent and true is returned; an unchanged state returns
     * false.
     */
    public final boolean refreshIfChanged(){
        if(inputView!=null){
            int keyType = inputState.getInputType();
            boolean keyflag = inputState.getInputFlag();
            if(requestStatus == -1 || inputType == -1 || inputFlag == null || requestStatus != 0
                    || inputType != keyType || inputFlag.booleanValue() != keyflag){
                //重新设置参数,刷新面板
                requestStatus = 0;
                inputType = keyType;
                inputFlag = keyflag;
                panelLoader.createDispatcher().dispatch(keyType, keyflag, this);
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores a result that does not match the last request or arrives without inputView. The old
     * panel is hidden if shown and detached before the new one takes its place.
     */
    @Override
    public final void onResult(int type, boolean param, BasePanel newPanel) {
        if(requestStatus!= 0 || inputType != type || inputFlag == null || inputFlag.booleanValue() != param
                || inputView == null){
            return;
        }
        BasePanel oldPanel = currentPanel;
        if (oldPanel != null) {
            if (oldPanel.viewShown) {
                oldPanel.onViewShown(false);
            }
            oldPanel.onDetachedFromIME();
        }
        currentPanel = newPanel;
        InputView view = inputView;
        View rootView = currentPanel.rootView;
        // Views are swapped only when the root changes. The root is first removed from any
        // previous parent, because a View can have only one parent, then added with MATCH_PARENT
        // in both directions and Gravity.CENTER (17).
        if (view.content != rootView) {
            if (view.content != null) {
                view.removeView(view.content);
            }
            view.content = rootView;
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            view.addView(rootView, new FrameLayout.LayoutParams(-1, -1, 17));
        }
        BasePanel panel = currentPanel;
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("Panel", "panel: " + panel.getClass().getSimpleName() + " onAttachedToIME");
        }
        panel.attached = true;

        // When needsRefresh is set, the new panel is shown at once; the two change notifications
        // below run either way.
        if (needsRefresh) {
            currentPanel.onViewShown(null, true);
        }
        currentPanel.onInputModeChanged(-1);
        currentPanel.onInputDataChanged(-1L);
    }
}
