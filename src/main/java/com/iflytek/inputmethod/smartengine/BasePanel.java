/*
 * Base lifecycle for input panels. onCreate stores the context and environment, builds the root
 * view, then creates the presenter and panel view and initializes the presenter with both. Show,
 * hide, mode and data notifications update the shown flag where relevant and are forwarded to the
 * presenter, so they require onCreate to have run first.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

public abstract class BasePanel<V extends PanelView, P extends Presenter<V>> {
    protected Context context;
    /*
     * 运行环境
     * */
    private Environment2 environment;
    /**
     * Null until onCreate; every forwarding method dereferences it.
     */
    public P presenter;

    public View rootView;

    public boolean active;
    public boolean viewShown;
    /**
     * Cleared by onDetachedFromIME.
     */
    public boolean attached;
    public boolean destroyed;

    public P getPresenter() {
        return presenter;
    }

    public final void onCreate(Context context, Environment2 suite) {
        if (DebugLog.isEnabled()) DebugLog.logDebug("Panel", "panel: " + getClass().getSimpleName() + " onCreate");
        this.context = context;
        this.environment = suite;
        // The root view is built before the presenter exists, so view setup cannot reach the
        // presenter.
        this.rootView = isEnabledSetting();

        this.presenter = createPresenter();
        V panelView = createPanelView();
        // Presenter init calls bindInput on the panel view, so createPanelView must return a view
        // ready for it.
        presenter.init(context, panelView, suite);
    }

    public void onViewShown(EditorInfo restarting, boolean landscapeMode) {
        if (DebugLog.isEnabled()) DebugLog.logDebug("Panel", "panel: " + getClass().getSimpleName() + " onViewShown");

        this.viewShown = true;
        presenter.onViewShown(landscapeMode);
    }

    /**
     * Shows the panel again, or hides it when shown is false.
     */
    public void onViewShown(boolean shown) {
        // Passing true re-runs the full show path with a null EditorInfo and landscape set to
        // true; passing false hides without finishing input.
        if (shown) {
            onViewShown(null, true);
        } else {
            onViewHidden(false);
        }
    }

    public void onViewHidden(boolean finishInput) {
        if (DebugLog.isEnabled()) DebugLog.logDebug("Panel", "panel: " + getClass().getSimpleName() + " onViewHidden");

        this.viewShown = false;
        presenter.onViewHidden(finishInput);
    }

    public final void onDetachedFromIME() {
        if (DebugLog.isEnabled()) DebugLog.logDebug("Panel", "panel: " + getClass().getSimpleName() + " onDetachedFromIME");

        this.attached = false;
    }

    /**
     * @return 面板是否正在显示
     */
    public final boolean release() {
        // Reports viewShown, which onViewShown sets and onViewHidden clears.
        return viewShown;
    }

    public final void onInputModeChanged(int mode) {
        if (DebugLog.isEnabled()) DebugLog.logDebug("Panel", "panel: " + getClass().getSimpleName() + " notifyInputModeChanged");

        presenter.onInputModeChanged(mode);

        // The layout hook runs after the presenter has handled the mode, and only when the mode
        // carries flag 262144.
        if (EngineUtils.hasFlags(mode, 262144)) {
            this.onLayoutChanged();
        }
    }

    public void onLayoutChanged() {
    }

    public final void onInputDataChanged(long mask) {
        if (DebugLog.isEnabled()) DebugLog.logDebug("Panel", "panel: " + getClass().getSimpleName() + " notifyInputDataChanged");

        // Data changes are forwarded with a null payload.
        presenter.onInputDataChanged(mask, null);
    }

    /**
     * 创建面板的根View
     */
    protected abstract View isEnabledSetting();

    public abstract P createPresenter();

    public abstract V createPanelView();
}
