/*
 * Input method service that hands its lifecycle to an ImeManager2 held as an InputViewLifecycle.
 * onCreate attaches the service, later callbacks forward input, selection, extracted-text and
 * configuration events, and the controller supplies the input view. The service forces fullscreen,
 * accepts every show request, returns no candidates or extract view, and sizes its window to fill
 * the screen. getResources rescales density through AutoSizeCompat on every call, and the
 * input-view start and finish callbacks also call OneTimeFlag.markSet.
 */
package com.iflytek.inputmethod.wear;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.iflytek.inputmethod.smartengine.ImeManager2;
import com.iflytek.inputmethod.smartengine.InputViewLifecycle;
import com.iflytek.inputmethod.smartengine.OneTimeFlag;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 输入法主体
 */
public class FlyIME extends InputMethodService {
    private InputViewLifecycle inputController;

    @Override
    public void onCreate() {
        super.onCreate();

        inputController = new ImeManager2();
        // The controller is created and attached here, and every later callback except onKeyDown
        // uses it without a null check, so onCreate must run first.
        inputController.attachService(this);
    }

    @Override
    public void onStartInput(final EditorInfo attribute, final boolean restarting) {
        super.onStartInput(attribute, restarting);
        inputController.onStartInput(attribute);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();

        inputController.onCreateView();
    }

    @Override
    public View onCreateInputView() {
        // The input view is whatever root view the controller returns, so the controller owns the
        // keyboard's view hierarchy.
        return inputController.getRootView();
    }

    @Override
    public View onCreateCandidatesView() {
        // Returning null means no candidates view is created.
        return null;
    }
    

    @Override
    public View onCreateExtractTextView() {
        return null;
    }
    
    @Override
    public void onUpdateSelection(final int oldSelStart, final int oldSelEnd,
            final int newSelStart, final int newSelEnd, final int candidatesStart,
            final int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
                candidatesEnd);
        inputController.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo) {
        super.onUpdateCursorAnchorInfo(cursorAnchorInfo);
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Fullscreen is forced whatever the screen size or orientation.
        return true;
    }

    @Override
    public boolean onShowInputRequested(final int flags, final boolean configChange) {
        // Returning true accepts every show request, including implicit ones the default
        // implementation may decline.
        return true;
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        super.onEvaluateInputViewShown();
        // The result from super is ignored, and the input view is always reported as shown.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        inputController.onConfigChanged(newConfig);
    }


    @Override
    public void onUpdateExtractedText(int token, ExtractedText text) {
        super.onUpdateExtractedText(token, text);

        inputController.onUpdateExtractedText(token, text);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        inputController.onStartInputView(attribute);
        OneTimeFlag.markSet();
    }


    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);

        inputController.onFinishInput();
        OneTimeFlag.markSet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        inputController.onWindowShown();
        FlyApp.getAppConfig().register(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 仅处理键码 131~134
        if(keyCode > 130 && keyCode < 135){
            // This guards key events that arrive before onCreate sets the controller. The key is
            // still passed to super afterwards, so it is not consumed here.
            if(inputController != null){
                inputController.onWindowHidden();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public Resources getResources() {
        // AutoSize treats this as the design width in dp, so the screen width in pixels divided by
        // 160 becomes the density. A 320-pixel-wide screen gets density 2 and spans 160 dp.
        float targetDensity = 160f;
        // The conversion runs on every getResources call, so if the density is reset elsewhere it
        // is overwritten again before the resources are returned.
        AutoSizeCompat.autoConvertDensityBaseOnWidth(super.getResources(), targetDensity);
        return super.getResources();
    }

    @Override
    public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        // super is not called, so the default window setup is replaced by a window that fills the
        // screen in both dimensions.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
