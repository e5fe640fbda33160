/*
 * Symbol keyboard panel that serves as its own SymView and creates a SymPresenter. createKeyboard
 * wires the delete, space and switcher buttons to onClick, which sends key code -1007 for delete,
 * -1071 for space, or opens settings. The symbol grid itself is filled by the presenter, which
 * reaches the rv_sym list through getState.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;
import com.iflytek.inputmethod.wear.xiaomi.R;

/**
 * 符号输入
 */

public class SymPanel extends BaseKeyboardPanel<SymView, SymPresenterContract> implements SymView {

    @Override
    public final SymPresenterContract createPresenter() {
        return new SymPresenter();
    }

    @Override
    public final SymView createPanelView() {
        return this;
    }

    @Override
    public final View createKeyboard() {
        Context context = this.context;
        View keyboard = LayoutInflater.from(context).inflate(R.layout.keyboard_sym, null);

        View viewById = keyboard.findViewById(R.id.btn_sym_delete);
        viewById.setOnClickListener(this);
        // Delete and space get a RepeatTouchListener on top of the click listener; the switcher
        // gets clicks only.
        viewById.setOnTouchListener(new RepeatTouchListener());

        viewById = keyboard.findViewById(R.id.btn_keyboard_switcher);
        viewById.setOnClickListener(this);

        viewById = keyboard.findViewById(R.id.btn_sym_space);
        viewById.setOnClickListener(this);
        viewById.setOnTouchListener(new RepeatTouchListener());

        return keyboard;
    }


    @Override
    public final void onViewShown(EditorInfo editorInfo, boolean editorChanged) {
        // Only defers to the base class; the grid is built in SymPresenter.onViewShown.
        super.onViewShown(editorInfo, editorChanged);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_keyboard_switcher:
                showSettings();
                break;
            case R.id.btn_sym_delete:
                getPresenter().sendKeyUp(-1007);  //发送del事件
                break;
            case R.id.btn_sym_space:
                getPresenter().sendKeyUp(-1071);
                break;
            default:
                break;
        }
    }

    @Override
    public final WearRecyclerView getState() {
        // Looks the list up in rootView on each call, so the keyboard view must already be in
        // place; SymPresenter calls it whenever it is shown.
        return (WearRecyclerView) rootView.findViewById(R.id.rv_sym);
    }
}
