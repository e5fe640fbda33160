package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.res.Configuration;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.inputmethod.EditorInfo;

/**
 * The keyboard state: int flags under one-bit keys, and from them the panel to show. Flag 4 is the
 * input method (the RunConfig mode: 0 Chinese, 1 English, 3 handwriting, 7 speech, 8 symbols,
 * 9 digits), 512 its layout, 8 a panel shown over it (1: the candidate grid), 2 is 1 when enter
 * types a newline, 131072 the ABC keyboard's part (0 letters, 1 digits, 2 symbols), 262144 marks
 * a configuration change. The other keys are kept for the handlers that set them.
 */
public final class KeyboardController implements InputState {
    private static final int METHOD = 4;
    private static final int LAYOUT = 512;
    private static final int PANEL = 8;
    private static final int NEWLINE = 2;
    private static final int ABC_PART = 131072;
    private static final int CONFIGURATION = 262144;

    /**
     * The input methods' own layouts. The packed code holds the method and the layout:
     * packCode(method, layout, 0).
     */
    private static final int[] METHOD_LAYOUTS = {
            PanelRegistry.LAYOUT_ZH, PanelRegistry.LAYOUT_EN, PanelRegistry.LAYOUT_HANDWRITING,
            PanelRegistry.LAYOUT_FULL, PanelRegistry.LAYOUT_SYMBOL, PanelRegistry.LAYOUT_DIGIT};

    public KeyboardStateListener stateListener;
    public Configuration configuration;
    public boolean landscape;
    public boolean configInitialized;

    private final Context context;
    private final SparseIntArray flags = new SparseIntArray();
    private int changedKeys;
    private EditorInfo editorInfo;

    /**
     * Starts on the panel of the input method saved in RunConfig.
     */
    public KeyboardController(Context context) {
        this.context = context;
        takeSavedMethod();
    }

    /**
     * The input method saved in RunConfig, wherever it was chosen, and its layout. Nothing is told.
     */
    private void takeSavedMethod() {
        int method = RunConfig.getInputMethodModes()[0];
        for (int layoutType : METHOD_LAYOUTS) {
            if (methodOf(layoutType) == method) {
                flags.put(METHOD, method);
                flags.put(LAYOUT, layoutOf(layoutType));
                flags.put(ABC_PART, method == 9 ? 1 : 0);
            }
        }
    }

    private static int methodOf(int layoutType) {
        return (layoutType >> 4) & 0xF;
    }

    private static int layoutOf(int layoutType) {
        return layoutType & 0xF;
    }

    @Override
    public int getFlag(int key) {
        return flags.get(key, 0);
    }

    @Override
    public void setFlag(int key, int value) {
        if (flags.get(key, 0) != value) {
            flags.put(key, value);
            changedKeys |= key;
        }
    }

    @Override
    public void addFlag(int key) {
        changedKeys |= key;
    }

    @Override
    public void applyFlags() {
        int changed = changedKeys;
        changedKeys = 0;
        if (changed != 0 && stateListener != null) {
            stateListener.updateModifierState(changed);
            stateListener.onKeyboardStateChanged(changed);
        }
    }

    @Override
    public int getLayoutMode() {
        return getFlag(LAYOUT);
    }

    @Override
    public int getInputType() {
        int panel = getFlag(PANEL);
        if (panel != 0) {
            return BitPacker.packCode(0, 0, panel);
        }
        return BitPacker.packCode(getFlag(METHOD), getFlag(LAYOUT), 0);
    }

    @Override
    public boolean getInputFlag() {
        return landscape;
    }

    /**
     * The digit panel opens on its digits.
     */
    @Override
    public void switchPanel(int layoutType) {
        setFlag(ABC_PART, methodOf(layoutType) == 9 ? 1 : 0);
        switchLayout(methodOf(layoutType), layoutOf(layoutType), layoutType >> 8);
    }

    public void switchLayout(int method, int layout, int panel) {
        setFlag(METHOD, method);
        setFlag(LAYOUT, layout);
        setFlag(PANEL, panel);
        applyFlags();
    }

    @Override
    public void sendSystemKey(int panel) {
        setFlag(PANEL, panel);
        applyFlags();
    }

    @Override
    public void resetFlags() {
        sendSystemKey(0);
    }

    /**
     * No key of these panels sends a function key (-1054, -1056), so there is nothing to switch.
     */
    @Override
    public void onFunctionKey(int code) {
    }

    @Override
    public boolean isInputLocked() {
        return editorInfo != null
                && (editorInfo.inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public boolean isEnabled() {
        return getFlag(PANEL) == 0 && getFlag(METHOD) == 3;
    }

    /**
     * Enter types a newline in multi-line editors and in those that ask for no enter action; it
     * sends the editor action elsewhere. Input starts on the input method saved last. Nothing is
     * told: the panel is refreshed after this.
     */
    public void updateEditorInfo(boolean inputViewShown, EditorInfo info) {
        editorInfo = info;
        takeSavedMethod();
        boolean newline = info != null && ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0
                || (info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
        flags.put(NEWLINE, newline ? 1 : 0);
    }

    /**
     * Closes a panel shown over the input method's own one, without telling the listener (the
     * window is hidden or gone).
     */
    public void reset() {
        flags.put(PANEL, 0);
        changedKeys = 0;
    }

    public void checkConfiguration() {
        if (configuration == null) {
            configuration = new Configuration(context.getResources().getConfiguration());
            landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * A changed configuration (e.g. the locale) makes the panel read its texts again.
     */
    public void applyConfiguration(Configuration newConfig) {
        if (configuration.diff(newConfig) != 0) {
            addFlag(CONFIGURATION);
        }
    }
}
