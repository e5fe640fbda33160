/*
 * Selection callbacks through which the candidate and pinyin adapters report tapped ids.
 */
package com.iflytek.inputmethod.smartengine;

public interface PinyinPanelListener {

    void onCandidateSelected(int candId);

    void onPinyinSelected(int pinyinId);
}
