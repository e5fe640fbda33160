/*
 * Default presenter that pulls its collaborators from Environment2 in init and then binds the view
 * to the input service. Key, mode and state changes go out as pooled events through the event
 * listener; each event is obtained, dispatched and recycled in turn. handleKeyEvent closes the
 * settings page on key 2, and the other hooks are empty or return fixed defaults for subclasses to
 * override.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

public class BasePresenter<V extends PanelView> implements Presenter<V> {
    protected InputMethodService inputService;
    protected EditorContext textCommitter;
    protected KeyboardProvider settings;
    protected ResultProvider dataProvider;
    protected ImeEventListener eventSender;
    protected InputViewManager candidateHelper;

    protected Context context;
    protected V view;
    private Environment2 environment;

    /**
     * 初始化P，传入环境
     */
    @Override
    public void init(Context context, V view, Environment2 environment) {
        this.context = context;
        this.environment = environment;
        this.view = view;

        // Collaborators are read once here. init must run before any send method, because those
        // use eventSender without a null check.
        eventSender = this.environment.getEventListener();
        settings = this.environment.getKeyboardProvider();
        dataProvider = this.environment.getResultProvider();
        inputService = this.environment.getInputMethodService();
        textCommitter = this.environment.getEditorContext();
        candidateHelper = this.environment.getInputViewManager();

        // Binding comes last, so the view receives the service fetched just above.
        view.bindInput(inputService, environment.getExtractedTextManager());
    }

    @Override
    public void onViewShown(boolean restarting) {
    }

    @Override
    public void onViewHidden(boolean restarting) {
    }

    /**
     * After this, handleKeyEvent must not run, because it dereferences view.
     */
    @Override
    public final void release() {
        view = null;
        context = null;
    }

    @Override
    public final void sendKeyDown(int keyCode) {
        // Builds an event of type 2 carrying the key code. The event is recycled as soon as
        // dispatchEvent returns.
        PooledItem event = PooledItem.obtain(2, keyCode);
        eventSender.dispatchEvent(event);
        event.recycle();
    }

    @Override
    public final void sendKeyUp(int keyCode) {
        // Same as sendKeyDown, but with event type 3.
        PooledItem event = PooledItem.obtain(3, keyCode);
        eventSender.dispatchEvent(event);
        event.recycle();
    }

    @Override
    public final void commitText(String text) {
        // Does nothing when the environment supplied no editor context.
        if (textCommitter != null) {
            textCommitter.commitText(text);
        }
    }

    ////////////////////////////////////////////////下面是默认实现，不是必须///////////////////////////////////////////////////////////

    @Override
    public boolean handleKeyEvent(int keyCode) {
        // Only key 2 while the settings page is visible is consumed; anything else returns false
        // so the caller handles it.
        if (keyCode == 2 && view.isSettingsShown()) {
            // 在设置界面，则隐藏设置界面
            view.isCandidateShown();
            return true;
        }

        // 如果view没有处理，则返回false
        return false;
    }

    @Override
    public void onInputModeChanged(int mode) {
    }

    @Override
    public void onInputDataChanged(long mask, Object data) {
    }

    public final void sendModeChange(int mode) {
        // Mode events carry key 0 and put the mode in the end field; sendStateChange does the same
        // with type 5.
        PooledItem event = PooledItem.obtain(4, 0);
        event.end = mode;
        eventSender.dispatchEvent(event);
        event.recycle();
    }

    public final void sendStateChange(int state) {
        PooledItem event = PooledItem.obtain(5, 0);
        event.end = state;
        eventSender.dispatchEvent(event);
        event.recycle();
    }

    @Override
    public int getState() {
        // Presenters that do not override this report state -1.
        return -1;
    }

    @Override
    public final boolean isEnabledSetting() {
        // True for Chinese input (method 0); never while config 8 equals 7 (speech).
        return settings.getConfig(8) == 7 ? false : settings.getConfig(4) == 0;
    }

    @Override
    public boolean isSettingsShown() {
        return false;
    }

    @Override
    public boolean isCandidateShown() {
        return false;
    }
}
