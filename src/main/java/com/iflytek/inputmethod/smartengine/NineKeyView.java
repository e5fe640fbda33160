/*
 * View calls the nine-key presenter makes: language, candidate visibility, candidate list.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.RecyclerView;

public interface NineKeyView extends PanelView {
    void setInputLanguage(int language);

    void setCandidatesVisible(boolean visible);

    RecyclerView getCandidateRecyclerView();
}
