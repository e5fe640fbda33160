/*
 * Builds the handwriting keyboard and turns its button taps into presenter calls, serving as both
 * the panel and its own HandwritingView. createKeyboard inflates the layout and keeps the drawing
 * area, touch area, guide and more-candidates button; setWritingCallbacks and
 * setMoreCandButtonVisible read these, so it must run before them. The presenter then passes its
 * stroke drawer and touch interceptor into setWritingCallbacks. It also shows and hides the
 * more-candidates button and the guide as candidates come and go.
 */
package com.iflytek.inputmethod.smartengine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.input.panel.handwriting.HandWriteLayout;
import com.iflytek.inputmethod.input.view.display.impl.FlyExtractEditText;
import com.iflytek.inputmethod.wear.xiaomi.R;

public class HandwritingPanelView extends BaseKeyboardPanel<HandwritingView, HandwritingPresenterContract> implements HandwritingView {
    private HandWriteLayout writingPanel;
    private View touchPanel;
    private ImageView moreCandButton;
    private LinearLayout guideLayout;

    public final HandwritingPresenterContract createPresenter() {
        return new HandwritingPresenter();
    }

    public final HandwritingView createPanelView() {
        return this;
    }

    public final View createKeyboard() {
        View keyboard = LayoutInflater.from(this.context).inflate(R.layout.keyboard_handwriting, null);
        this.writingPanel = (HandWriteLayout) keyboard.findViewById(R.id.writing_draw_panel);
        this.touchPanel = keyboard.findViewById(R.id.writing_touch_panel);
        this.guideLayout = (LinearLayout) keyboard.findViewById(R.id.ll_handwriting_guide);
        this.moreCandButton = (ImageView) keyboard.findViewById(R.id.more_cand_btn);
        // Delete and space get a RepeatTouchListener beside their click listener; the other
        // buttons get clicks only.
        this.moreCandButton.setOnClickListener(this);
        View btnDelete = keyboard.findViewById(R.id.btn_handwriting_delete);
        btnDelete.setOnClickListener(this);
        btnDelete.setOnTouchListener(new RepeatTouchListener());
        View btnSpace = keyboard.findViewById(R.id.btn_handwriting_space);
        btnSpace.setOnClickListener(this);
        btnSpace.setOnTouchListener(new RepeatTouchListener());
        keyboard.findViewById(R.id.btn_keyboard_switcher).setOnClickListener(this);
        // extractEditText and keyboardContainer are inherited fields, filled here from this
        // layout.
        this.extractEditText = (FlyExtractEditText) keyboard.findViewById(R.id.extract_edit_text);
        this.keyboardContainer = (ViewGroup) keyboard.findViewById(R.id.keyboard);
        keyboard.findViewById(R.id.btn_send).setOnClickListener(this);
        return keyboard;
    }

    public void onClick(View view) {
        // The base class handles the click first. The switch then adds the handwriting actions,
        // and any id it does not list does nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_handwriting_delete:
                // Delete and space send fixed codes on key up, -1007 and -1071. NineKeyPanelView
                // sends the same two codes for its delete and space, the latter through sendSpace.
                this.getPresenter().sendKeyUp(-1007);
                break;
            case R.id.btn_handwriting_space:
                this.getPresenter().sendKeyUp(-1071);
                break;
            case R.id.btn_keyboard_switcher:
                this.showSettings();
                break;
            case R.id.more_cand_btn:
                this.getPresenter().openCandidatePanel();
        }

    }

    /**
     * The host and trace view are stored on the layout before addListener runs, so the host sees
     * both already set.
     */
    public final void setWritingCallbacks(TraceCallbackHost callbacks, TraceView view) {
        HandWriteLayout layout = this.writingPanel;
        layout.windowAttachListener = callbacks;
        layout.inputHandler = view;
        layout.windowAttachListener.addListener(layout);
        // The touch area from this keyboard is handed to the layout only after the listener has
        // been registered.
        this.writingPanel.setTouchView(this.touchPanel);
    }

    public final void setMoreCandButtonVisible(boolean visible) {
        if (visible) {
            this.moreCandButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
            // candidates disappear. Hiding the button also brings back the writing guide, while
            // showing it leaves the guide as it was.
            this.moreCandButton.setVisibility(View.INVISIBLE);
            this.setGuideVisible(true);
        }

    }

    public final void setGuideVisible(boolean visible) {
        // Null-checked, so a call before createKeyboard does nothing instead of failing.
        if (this.guideLayout != null) {
            this.guideLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public final void onViewShown(EditorInfo editorInfo, boolean restarting) {
        // Both onViewShown overloads only hand the call to the base class.
        super.onViewShown(editorInfo, restarting);
    }

    public final void onViewShown(boolean successive) {
        super.onViewShown(successive);
    }

    protected final boolean shouldHideHeader() {
        return true;
    }
}
