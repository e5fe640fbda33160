package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.RecyclerView;

/**
 * 拼音候选面板的视图
 */
public interface PinyinPanelView extends PanelView {

    /**
     * Builds the candidate grid and its adapter. showCandidates uses that adapter, so this must
     * run first.
     */
    void setCandidateListener(PinyinPanelListener listener);

    /**
     * 展示候选词列表
     * @param pinyinCandidates 候选词列表
     */
    void showCandidates(CandidateList pinyinCandidates);


    /**
     * 为拼音区域设置监听
     * @param listener 拼音区域监听
     */
    void setPinyinListener(PinyinPanelListener listener);

    /**
     * 拼音串展示
     * @param pinyin 当前拼音
     */
    void showPinyin(CandidateList pinyin);

    /**
     * The presenter calls this on each show.
     */
    RecyclerView getCandidateView();
}
