/*
 * Builds and drives the letter keyboard panel: createKeyboard inflates the layout and registers
 * this panel as click listener on each key it finds, and onClick routes each press to the
 * presenter as committed text, a letter group to show as candidates, a delete or a key code, or
 * handles shift locally. setKeyboardMode swaps between the letter area and the digit/symbol area,
 * and records the mode so the digit/symbol toggle knows which code to send. The shift state lives
 * here: setShifted recases the eight letter-group labels and reports the change to the presenter,
 * and each onViewShown(EditorInfo, boolean) resets it to unshifted.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.view.WearRecyclerView;
import com.iflytek.inputmethod.wear.xiaomi.R;

/**
 * 英文键盘面板
 */
public class AbcKeyboardPanel extends BaseKeyboardPanel<AbcPanelView, AbcPanelPresenter>
        implements AbcPanelView {

    /**
     * Horizontal candidate strip, handed out through getCandidateView so the presenter can attach
     * its own adapter and layout manager in init.
     */
    private RecyclerView candidateList;

    /**
     * Same object createPresenter returns, kept with its concrete type so onClick can call
     * handleDelete and onText on it directly.
     */
    private AbcKeyboardPresenter presenter2;

    /** 符号和数字区域 */
    private LinearLayout symDigitLayout;

    /** 数字布局 */
    private LinearLayout digitLayout;

    /** 符号布局 */
    private WearRecyclerView symbolGrid;

    /** 字母布局 */
    private LinearLayout abcLayout;

    /**
     * Toggle inside the digit/symbol area; setKeyboardMode sets its icon and onClick picks its key
     * code from keyboardMode.
     */
    private ImageButton symDigitButton;

    /** 字母按键 */
    private Button abcButton;

    /**
     * Like abcButton, each of the eight letter-group keys is kept in a field so setShifted can
     * recase its label.
     */
    private Button defButton;

    private Button ghiButton;

    private Button jklButton;

    private Button mnoButton;

    private Button pqrsButton;

    private Button tuvButton;

    private Button wxyzButton;

    /** 切换大小写按钮组件 */
    private ImageButton shiftButton;

    /**
     * Starts true, but onViewShown(EditorInfo, boolean) sets it to false each time the panel is
     * shown, so the first shift tap turns it on.
     */
    private boolean shifted = true;

    /**
     * Last value given to setKeyboardMode, including values other than 0, 1 and 2; only the
     * sym/digit branch of onClick reads it.
     */
    private int keyboardMode;

    @Override
    public final AbcPanelPresenter createPresenter() {
        // presenter2 must be assigned here, because onClick dereferences it for delete,
        // letter-group and toggle keys.
        presenter2 = new AbcKeyboardPresenter(context);
        return presenter2;
    }

    @Override
    public final AbcPanelView createPanelView() {
        return this;
    }

    @Override
    public final View createKeyboard() {
        View keyboard = LayoutInflater.from(context).inflate(R.layout.keyboard_abc, null);
        candidateList = (RecyclerView) keyboard.findViewById(R.id.rv_abc_cand);

        symDigitLayout = (LinearLayout) keyboard.findViewById(R.id.ll_sym_digit);
        digitLayout = (LinearLayout) keyboard.findViewById(R.id.ll_digit);
        symbolGrid = (WearRecyclerView) keyboard.findViewById(R.id.rv_sym);
        abcLayout = (LinearLayout) keyboard.findViewById(R.id.ll_abc);

        TextView symButton = (TextView) keyboard.findViewById(R.id.btn_sym);
        symButton.setText("?123");
        symButton.setOnClickListener(this);
        keyboard.findViewById(R.id.btn_delete).setOnClickListener(this);
        // Both delete keys, one in the letter area and one in the digit/symbol area, share one
        // onClick branch and also get a RepeatTouchListener.
        keyboard.findViewById(R.id.btn_delete).setOnTouchListener(new RepeatTouchListener());
        keyboard.findViewById(R.id.btn_symdigit_delete).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_symdigit_delete).setOnTouchListener(new RepeatTouchListener());
        abcButton = (Button) keyboard.findViewById(R.id.btn_abc);
        abcButton.setOnClickListener(this);
        defButton = (Button) keyboard.findViewById(R.id.btn_def);
        defButton.setOnClickListener(this);
        ghiButton = (Button) keyboard.findViewById(R.id.btn_ghi);
        ghiButton.setOnClickListener(this);
        jklButton = (Button) keyboard.findViewById(R.id.btn_jkl);
        jklButton.setOnClickListener(this);
        mnoButton = (Button) keyboard.findViewById(R.id.btn_mno);
        mnoButton.setOnClickListener(this);
        pqrsButton = (Button) keyboard.findViewById(R.id.btn_pqrs);
        pqrsButton.setOnClickListener(this);
        tuvButton = (Button) keyboard.findViewById(R.id.btn_tuv);
        tuvButton.setOnClickListener(this);
        wxyzButton = (Button) keyboard.findViewById(R.id.btn_wxyz);
        wxyzButton.setOnClickListener(this);

        shiftButton = (ImageButton) keyboard.findViewById(R.id.btn_shift);
        shiftButton.setOnClickListener(this);

        // Digit, comma and circle keys commit their own label text, so changing a label in the
        // layout changes what is typed.
        keyboard.findViewById(R.id.btn_1).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_2).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_3).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_4).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_5).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_6).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_7).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_8).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_9).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_comma).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_0).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_circle).setOnClickListener(this);

        keyboard.findViewById(R.id.btn_space).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_symdigit_return).setOnClickListener(this);


        symDigitButton = (ImageButton) keyboard.findViewById(R.id.btn_sym_digit);
        symDigitButton.setOnClickListener(this);

        return keyboard;
    }

    @Override
    public final void onViewShown(EditorInfo editor, boolean restarting) {
        super.onViewShown(editor, restarting);
        // Forcing lower case on each show also resends the unshifted code, keeping the presenter
        // in step with the labels.
        setShifted(false);
    }

    /** 0：字母，1：数字，2：符号 */
    @Override
    public final void setKeyboardMode(int mode) {
        keyboardMode = mode;
        // Any mode other than 0, 1 or 2 leaves all layouts as they were; only keyboardMode
        // changes.
        if (mode == 0) {
            abcLayout.setVisibility(View.VISIBLE);
            symDigitLayout.setVisibility(View.GONE);
        } else if (mode == 1) {
            abcLayout.setVisibility(View.GONE);
            symDigitLayout.setVisibility(View.VISIBLE);
            digitLayout.setVisibility(View.VISIBLE);
            symbolGrid.setVisibility(View.GONE);
            symDigitButton.setImageResource(R.drawable.ic_symbol);
        } else if (mode == 2) {
            abcLayout.setVisibility(View.GONE);
            symDigitLayout.setVisibility(View.VISIBLE);
            digitLayout.setVisibility(View.GONE);
            symbolGrid.setVisibility(View.VISIBLE);
            symDigitButton.setImageResource(R.drawable.ic_digit);
        }
    }

    @Override
    public final RecyclerView getCandidateView() {
        return candidateList;
    }

    @Override
    public final WearRecyclerView getSymbolView() {
        return symbolGrid;
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, before the id switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_0:
            case R.id.btn_1:
            case R.id.btn_2:
            case R.id.btn_3:
            case R.id.btn_4:
            case R.id.btn_5:
            case R.id.btn_6:
            case R.id.btn_7:
            case R.id.btn_8:
            case R.id.btn_9:
            case R.id.btn_circle:
                // The cast requires these keys to be Buttons in the layout; a key labelled "7"
                // commits the string "7".
                Button button = (Button)view;
                if (button.getText() != null) {
                    getPresenter().commitText(button.getText().toString());
                }
                break;
            case R.id.btn_delete:
            case R.id.btn_symdigit_delete:
                // Goes through handleDelete, which clears a letter-group composition instead of
                // deleting while one is shown.
                presenter2.handleDelete();
                break;
            case R.id.btn_abc:
            case R.id.btn_def:
            case R.id.btn_ghi:
            case R.id.btn_jkl:
            case R.id.btn_mno:
            case R.id.btn_pqrs:
            case R.id.btn_tuv:
            case R.id.btn_wxyz:
                TextView button2 = (TextView) view;
                // Passes the whole group label with false, so the presenter lists its letters as
                // candidates rather than committing; when shifted, "DEF" becomes candidates D, E
                // and F.
                presenter2.onText(button2.getText().toString(), false);
                break;
            case R.id.btn_symdigit_return:
                // Return and space send fixed key codes on key-up instead of committing
                // characters.
                getPresenter().sendKeyUp(-1051);
                break;
            case R.id.btn_space:
                getPresenter().sendKeyUp(-1071);
                break;
            case R.id.btn_comma:
                Button btn_comma = (Button) view;
                if (btn_comma.getText() != null) {
                    getPresenter().commitText(btn_comma.getText().toString());
                }
                break;
            case R.id.btn_shift:
                // Flips the current state; setShifted then updates icon, presenter and labels
                // together.
                setShifted(!this.shifted);
                break;
            case R.id.btn_sym:
                // The ?123 key sends the same code that the sym/digit toggle sends outside digit
                // mode.
                presenter2.sendKeyUp(-1047);
                break;
            case R.id.btn_sym_digit:
                // In digit mode (1) the toggle sends -1203; in letter, symbol or any other mode it
                // sends -1047.
                if (keyboardMode == 1) {
                    presenter2.sendKeyUp(-1203);
                } else {
                    presenter2.sendKeyUp(-1047);
                }
                break;
        }
    }

    /**
     * Only forwards to the base class; the EditorInfo overload above is the one that resets shift.
     */
    @Override
    public final void onViewShown(boolean newFocus) {
        super.onViewShown(newFocus);
    }

    public AbcKeyboardPanel() {
    }

    /** 切换大小写，同时更新字母按键的文字 */
    private void setShifted(boolean shifted) {
        // The field and the parameter hold the same value from here on, so the code below can read
        // either.
        this.shifted = shifted;
        shiftButton.setImageResource(this.shifted ? R.drawable.ic_caps_lock : R.drawable.ic_shift);
        // The presenter is told the new state through a distinct key code for shifted and for
        // unshifted.
        getPresenter().sendKeyUp(this.shifted ? -1018 : -1016);
        // Labels are recased from their current text rather than set from constants, so the
        // layout's letters are kept; "def" becomes "DEF" when shifted and back to "def" when not.
        String abc = abcButton.getText().toString();
        abcButton.setText(shifted ? abc.toUpperCase() : abc.toLowerCase());
        String def = defButton.getText().toString();
        defButton.setText(shifted ? def.toUpperCase() : def.toLowerCase());
        String ghi = ghiButton.getText().toString();
        ghiButton.setText(shifted ? ghi.toUpperCase() : ghi.toLowerCase());
        String jkl = jklButton.getText().toString();
        jklButton.setText(shifted ? jkl.toUpperCase() : jkl.toLowerCase());
        String mno = mnoButton.getText().toString();
        mnoButton.setText(shifted ? mno.toUpperCase() : mno.toLowerCase());
        String pqrs = pqrsButton.getText().toString();
        pqrsButton.setText(shifted ? pqrs.toUpperCase() : pqrs.toLowerCase());
        String tuv = tuvButton.getText().toString();
        tuvButton.setText(shifted ? tuv.toUpperCase() : tuv.toLowerCase());
        String wxyz = wxyzButton.getText().toString();
        wxyzButton.setText(shifted ? wxyz.toUpperCase() : wxyz.toLowerCase());
    }

}
