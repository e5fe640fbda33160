/*
 * View contract the letter presenter drives: switching letter, digit and symbol layouts, and
 * exposing the candidate and symbol lists.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.RecyclerView;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;

/**
 * 英文键盘视图接口
 */
public interface AbcPanelView extends PanelView {

    /** 切换键盘模式：0 字母，1 数字，2 符号 */
    void setKeyboardMode(int mode);

    RecyclerView getCandidateView();

    WearRecyclerView getSymbolView();
}
