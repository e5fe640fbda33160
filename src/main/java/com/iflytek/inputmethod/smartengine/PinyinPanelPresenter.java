/*
 * Marker presenter type for the pinyin panel, adding no methods of its own.
 */
package com.iflytek.inputmethod.smartengine;

public interface PinyinPanelPresenter extends Presenter<PinyinPanelView> {
}
