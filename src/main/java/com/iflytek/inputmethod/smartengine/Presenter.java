/*
 * Presenter contract for panels. BasePanel calls init once with its panel view and environment,
 * then forwards show, hide, mode and data events to it. Keyboard panels send keys through
 * sendKeyUp.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public interface Presenter<V extends PanelView> {
    /**
     * 初始化
     */
    void init(Context context, V view, Environment2 environment);

    /**
     * 显示
     */
    void onViewShown(boolean landscape);

    /**
     * Receives the finishInput flag from BasePanel.onViewHidden.
     */
    void onViewHidden(boolean restarting);

    /**
     * 释放资源
     */
    void release();

    //////////////////////////////////////////////
    // 键盘事件
    void sendKeyDown(int keyCode);

    void sendKeyUp(int keyCode);

    // 事件处理
    boolean handleKeyEvent(int keyCode);

    /////////////////////////////////////////////////
    // 文字和模式
    void commitText(String text);

    void onInputModeChanged(int mode);

    void onInputDataChanged(long mask, Object data);

    //////////////////////////////////////
    // 状态检查
    /**
     * 是否启用设置
     */
    boolean isEnabledSetting();

    /**
     * 是否显示设置view
     */
    boolean isSettingsShown();

    boolean isCandidateShown();

    /**
     * 输入法的状态
     */
    int getState();
}
