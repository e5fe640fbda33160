package com.iflytek.inputmethod.smartengine;

/**
 * 英文键盘的交互
 */
public interface AbcPanelPresenter extends Presenter<AbcPanelView> {
}
