/*
 * View contract for the symbol panel, exposing the list that holds the symbol grid.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;

public interface SymView extends PanelView {
    WearRecyclerView getState();
}
