/*
 * Builds the nine-key keyboard, sending letter, punctuation, shift, delete and space taps to the
 * presenter and switching between Chinese and English labels. setInputLanguage stores englishMode
 * and relabels the punctuation. It also shows either the separator or the shift key and sets the
 * letter case. A shift tap changes the case locally and sends a key to the presenter. The
 * candidate row and its go button are shown together in place of the punctuation row, as
 * setCandidatesVisible decides. createKeyboard fills every field the other methods use, so it must
 * run first.
 */
package com.iflytek.inputmethod.smartengine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.wear.xiaomi.R;

public class NineKeyPanelView extends BaseKeyboardPanel<NineKeyView, NineKeyPresenterContract> implements NineKeyView {
    private ImageButton shiftButton;
    private Button tuvButton;
    private Button wxyzButton;
    private Button mnoButton;
    private Button pqrsButton;
    private Button jklButton;
    private Button ghiButton;
    private Button defButton;
    private Button abcButton;
    private Button separatorButton;
    private Button exclamationButton;
    private Button questionButton;
    private Button periodButton;
    private Button commaButton;
    private LinearLayout symbolLayout;
    /**
     * False until setInputLanguage first runs, but the labels stay as inflated until
     * updateSymbolLabels is called.
     */
    private boolean englishMode;
    private RecyclerView candidateRecycler;
    private ImageButton goCandidateButton;

    public final NineKeyPresenterContract createPresenter() {
        return new NineKeyPresenter(this.context);
    }

    public final NineKeyView createPanelView() {
        return this;
    }

    public void onClick(View view) {
        // Stays 0 for every button that is not a letter key, so the range check after the switch
        // skips those buttons.
        int keyCode = 0;
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_abc:
                // Letter keys map in order to the codes 50 through 57, from abc to wxyz, and are
                // sent as key down after the switch.
                keyCode = 50;
                break;
            case R.id.btn_cand_comma:
                // Punctuation commits the button's current label, so the same tap gives the ASCII
                // or the full-width mark, depending on the labels updateSymbolLabels last set.
                this.getPresenter().commitText(this.commaButton.getText().toString());
                break;
            case R.id.btn_cand_exclamation_mark:
                this.getPresenter().commitText(this.exclamationButton.getText().toString());
                break;
            case R.id.btn_cand_period:
                this.getPresenter().commitText(this.periodButton.getText().toString());
                break;
            case R.id.btn_cand_question_mark:
                this.getPresenter().commitText(this.questionButton.getText().toString());
                break;
            case R.id.btn_def:
                keyCode = 51;
                break;
            case R.id.btn_ghi:
                keyCode = 52;
                break;
            case R.id.btn_go_cand_panel:
                // Same value, -1011, that the handwriting presenter sends to open the candidate
                // panel.
                this.getPresenter().sendKeyUp(-1011);
                break;
            case R.id.btn_jkl:
                keyCode = 53;
                break;
            case R.id.btn_keyboard_switcher:
                this.showSettings();
                break;
            case R.id.btn_mno:
                keyCode = 54;
                break;
            case R.id.btn_nine_delete:
                this.getPresenter().sendKeyUp(-1007);
                break;
            case R.id.btn_nine_space:
                this.getPresenter().sendSpace();
                break;
            case R.id.btn_pqrs:
                keyCode = 55;
                break;
            case R.id.btn_separator:
                // The separator, shown only in Chinese mode, is sent as key down 39, while delete
                // is sent as key up.
                this.getPresenter().sendKeyDown(39);
                break;
            case R.id.btn_shift:
                // capsLocked is 1 when the input mode reads 2. From any other mode the tap sends
                // -1018, shows the caps-lock icon and upper-cases the labels. From mode 2 it sends
                // -1016, shows the shift icon and lower-cases them. The new case is chosen from
                // the mode read before the key is sent.
                int capsLocked = this.getPresenter().getInputMode() == 2 ? 1 : 0;
                this.getPresenter().sendKeyUp(capsLocked == 0 ? -1018 : -1016);
                this.shiftButton.setImageResource(capsLocked == 0 ? R.drawable.ic_caps_lock : R.drawable.ic_shift);
                this.setLetterCase(capsLocked == 0);
                break;
            case R.id.btn_tuv:
                keyCode = 56;
                break;
            case R.id.btn_wxyz:
                keyCode = 57;
        }

        // Only letter codes reach sendKeyDown; the other buttons have already acted inside the
        // switch.
        if (keyCode >= 50 && keyCode <= 57) {
            this.getPresenter().sendKeyDown(keyCode);
        }

    }

    public final View createKeyboard() {
        View keyboard = LayoutInflater.from(this.context).inflate(R.layout.keyboard_nine_key, null);
        this.symbolLayout = (LinearLayout) keyboard.findViewById(R.id.ll_symbol);
        this.commaButton = (Button) keyboard.findViewById(R.id.btn_cand_comma);
        this.commaButton.setOnClickListener(this);
        this.periodButton = (Button) keyboard.findViewById(R.id.btn_cand_period);
        this.periodButton.setOnClickListener(this);
        this.questionButton = (Button) keyboard.findViewById(R.id.btn_cand_question_mark);
        this.questionButton.setOnClickListener(this);
        this.exclamationButton = (Button) keyboard.findViewById(R.id.btn_cand_exclamation_mark);
        this.exclamationButton.setOnClickListener(this);
        this.separatorButton = (Button) keyboard.findViewById(R.id.btn_separator);
        this.separatorButton.setOnClickListener(this);
        this.abcButton = (Button) keyboard.findViewById(R.id.btn_abc);
        this.abcButton.setOnClickListener(this);
        this.defButton = (Button) keyboard.findViewById(R.id.btn_def);
        this.defButton.setOnClickListener(this);
        this.ghiButton = (Button) keyboard.findViewById(R.id.btn_ghi);
        this.ghiButton.setOnClickListener(this);
        this.jklButton = (Button) keyboard.findViewById(R.id.btn_jkl);
        this.jklButton.setOnClickListener(this);
        this.mnoButton = (Button) keyboard.findViewById(R.id.btn_mno);
        this.mnoButton.setOnClickListener(this);
        this.pqrsButton = (Button) keyboard.findViewById(R.id.btn_pqrs);
        this.pqrsButton.setOnClickListener(this);
        this.tuvButton = (Button) keyboard.findViewById(R.id.btn_tuv);
        this.tuvButton.setOnClickListener(this);
        this.wxyzButton = (Button) keyboard.findViewById(R.id.btn_wxyz);
        this.wxyzButton.setOnClickListener(this);
        // The go-candidates button is looked up here for its listener and again below so it can be
        // stored.
        keyboard.findViewById(R.id.btn_go_cand_panel).setOnClickListener(this);
        this.shiftButton = (ImageButton) keyboard.findViewById(R.id.btn_shift);
        this.shiftButton.setOnClickListener(this);
        keyboard.findViewById(R.id.btn_keyboard_switcher).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_nine_space).setOnClickListener(this);
        keyboard.findViewById(R.id.btn_nine_delete).setOnClickListener(this);
        // Space and delete also get a RepeatTouchListener on top of their click listeners.
        keyboard.findViewById(R.id.btn_nine_space).setOnTouchListener(new RepeatTouchListener());
        keyboard.findViewById(R.id.btn_nine_delete).setOnTouchListener(new RepeatTouchListener());
        this.candidateRecycler = (RecyclerView) keyboard.findViewById(R.id.rv_candidate);
        this.goCandidateButton = (ImageButton) keyboard.findViewById(R.id.btn_go_cand_panel);
        return keyboard;
    }

    public final RecyclerView getCandidateRecyclerView() {
        return this.candidateRecycler;
    }

    public final void setCandidatesVisible(boolean visible) {
        // The candidate row and its go button share one visibility, and the symbol row always
        // takes the opposite, so exactly one of the two rows is shown.
        this.goCandidateButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.candidateRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.symbolLayout.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    private void updateSymbolLabels() {
        // English uses ASCII punctuation and Chinese the full-width forms. The separator shows
        // only in Chinese and the shift key only in English.
        this.commaButton.setText(this.englishMode ? "," : "，");
        this.periodButton.setText(this.englishMode ? "." : "。");
        this.questionButton.setText(this.englishMode ? "?" : "？");
        this.exclamationButton.setText(this.englishMode ? "!" : "！");
        this.separatorButton.setVisibility(this.englishMode ? View.GONE : View.VISIBLE);
        this.shiftButton.setVisibility(this.englishMode ? View.VISIBLE : View.GONE);
        if (this.englishMode) {
            // In English the case follows input mode 2, matching the shift icon. Chinese always
            // shows upper-case labels.
            if (this.getPresenter().getInputMode() == 2) {
                this.setLetterCase(true);
                this.shiftButton.setImageResource(R.drawable.ic_caps_lock);
            } else {
                this.setLetterCase(false);
                this.shiftButton.setImageResource(R.drawable.ic_shift);
            }
        } else {
            this.setLetterCase(true);
        }

    }

    public final void setInputLanguage(int language) {
        // Only LAYOUT_EN and LAYOUT_ZH change anything; any other value leaves the mode and the
        // labels as they were.
        if (language == PanelRegistry.LAYOUT_EN) {
            this.englishMode = true;
            this.updateSymbolLabels();
        } else if (language == PanelRegistry.LAYOUT_ZH) {
            this.englishMode = false;
            this.updateSymbolLabels();
        }

    }

    private void setLetterCase(boolean upperCase) {
        // Each label is re-cased from its current text, so repeated calls with the same argument
        // change nothing. toUpperCase and toLowerCase with no argument use the default locale.
        String label = this.abcButton.getText().toString();
        this.abcButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.defButton.getText().toString();
        this.defButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.ghiButton.getText().toString();
        this.ghiButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.jklButton.getText().toString();
        this.jklButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.mnoButton.getText().toString();
        this.mnoButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.pqrsButton.getText().toString();
        this.pqrsButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.tuvButton.getText().toString();
        this.tuvButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
        label = this.wxyzButton.getText().toString();
        this.wxyzButton.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
    }
}
