package com.iflytek.inputmethod.smartengine;

/**
 * 提供panel
 */
public interface PanelProvider {
    /**
     * 获取面板，如果没有对应布局的Panel，则抛出RuntimeException
     *
     */
    BasePanel getPanel(int layoutType, boolean land);
}
