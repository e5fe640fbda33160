/*
 * Presents pinyin results: after init registers it as both candidate and pinyin listener, each
 * input-data change with the low flag bit set pulls the engine's result and shows it in both the
 * grid and the pinyin row. An empty result sends the -1010 key-up instead, as key code 2 does.
 * Taps come back as a mode change for a candidate and a state change for a pinyin, with a
 * statistics event logged for some candidate types.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 拼音候选面板的交互
 */
public final class PinyinKeyboardPresenter extends BasePresenter<PinyinPanelView>
        implements PinyinPanelListener, PinyinPanelPresenter {

    @Override
    public final void init(Context context, PinyinPanelView view, Environment2 environment) {
        PinyinPanelView pinyinPanelView = view;
        // super.init runs first so the base class is set up before the view builds adapters around
        // this presenter.
        super.init(context, pinyinPanelView, environment);

        pinyinPanelView.setCandidateListener(this);
        pinyinPanelView.setPinyinListener(this);
    }

    @Override
    public final void onInputDataChanged(long flags, Object data) {
        super.onInputDataChanged(flags, data);
        if (BitFlags.hasLowBit(flags)) {
            CandidateList candidateList = dataProvider.getResult();
            // A null result leaves the panel unchanged.
            if (candidateList != null) {
                if (candidateList.getCount() > 0) {
                    view.showCandidates(candidateList);
                    view.showPinyin(candidateList);
                } else {
                    sendKeyUp(-1010);
                }
            }
        }
    }

    @Override
    public final void onViewShown(boolean newFocus) {
        super.onViewShown(newFocus);
        RecyclerView view = this.view.getCandidateView();
        if (view != null) {
            // Each show starts the candidate grid at its top.
            view.scrollToPosition(0);
        }
    }

    @Override
    public final void onCandidateSelected(int candId) {
        sendModeChange(candId);
        int[] inputModes = RunConfig.getInputMethodModes();
        // Logging applies only when the first configured input mode is 3; candidate type 3 logs
        // "1694", type 2 logs "1695", other types log nothing.
        if (inputModes != null && inputModes.length > 0) {
            if (inputModes[0] == 3) {
                KeyboardProvider provider = this.settings;
                if (provider != null) {
                    int candType = provider.getInt(32);
                    if (candType == 3) {
                        StatLogger.logStatEvent("1694");
                        return;
                    } else if (candType == 2){
                        StatLogger.logStatEvent("1695");
                    }
                }
            }
        }
    }

    @Override
    public final void onPinyinSelected(int pinyinId) {
        sendStateChange(pinyinId);
    }

    @Override
    public final boolean handleKeyEvent(int code) {
        if (code == 2) {
            sendKeyUp(-1010);
            return true;
        }
        return false;
    }
}
