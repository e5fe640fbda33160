/*
 * Builds and cross-links the engine, keyboard, panel, composing, command and dialog components,
 * then forwards input-method lifecycle callbacks to them. attachService must run before any other
 * callback, since every other method dereferences the collaborators it creates. On start, the
 * methods reset engine and composing state and refresh panels. When the window is shown, they tear
 * down popups and cached panels and unregister the home-key receiver. Window hiding, a home-key
 * press and the first-launch privacy prompt are posted to a main-looper handler. That handler
 * dismisses the prompt, finishes the session and guards engine release with a shared flag.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

import com.iflytek.inputmethod.input.view.display.impl.FlyExtractEditText;
import com.iflytek.inputmethod.wear.FlyApp;
import com.iflytek.statssdk.Logger;

import java.lang.ref.WeakReference;

public final class ImeManager2 implements InputViewLifecycle, CandidateListener, KeyboardStateListener {

    private static final int MSG_EXIT = 1;
    private static final int MSG_REINIT_ENGINE = 2;
    private static final int MSG_RELEASE_ENGINE = 3;
    /**
     * Carries the attempt count in arg1, starting at 0 because the first send uses
     * sendEmptyMessageDelayed.
     */
    private static final int MSG_PRIVACY_PROMPT = 12;

    InputMethodService inputService;
    ImeManager session;
    ImeDialogHelper dialogCallback;

    EngineController engine;
    private KeyboardController keyboardManager;
    private InputPanelManager inputViewManager;
    private InputBridge panelHolder;
    private PanelFactory panelManager;
    private EngineContext inputController;
    private ImeCommandHandler coordinator;
    private DefaultExtractedTextManager extractedTextListeners;
    private ComposingController composingManager;
    private AvailabilityChecker stateHolder;
    /**
     * Is set by MSG_RELEASE_ENGINE so repeated release messages release the engine only once.
     * MSG_REINIT_ENGINE clears it only when the engine reports it is running.
     */
    boolean smartServiceReleased = false;
    private Handler handler;
    /**
     * Pairs registration with unregistration of homeKeyReceiver. attachService registers only when
     * this is false, and onWindowShown unregisters only when it is true, so neither call happens
     * twice in a row.
     */
    private boolean receiverRegistered;

    /**
     * Order matters here. session and dialogCallback are created first because most later links
     * point at them, and the engine is initialised before it is handed to the command handlers as
     * composer and composing state.
     */
    @Override
    public final void attachService(InputMethodService input) {
        this.inputService = input;
        session = new ImeManager(inputService);
        dialogCallback = new ImeDialogHelper(inputService);

        this.engine = SmartEngineHolder.getInstance();
        engine.setDebug(DebugLog.isEnabled());
        engine.init(inputService, new SettingsAdapter(session));
        // Registers this object through ListenerHolderImpl's listener list.
        ListenerHolderImpl.getInstance().addListener(this);

        this.composingManager = new ComposingController(session);
        this.composingManager.candidateListener = this;
        this.keyboardManager = new KeyboardController(inputService);
        this.keyboardManager.stateListener = this;
        this.stateHolder = new AvailabilityChecker();
        this.stateHolder.target = keyboardManager;
        this.coordinator = new ImeCommandHandler();

        coordinator.editorContext = session;
        coordinator.editHandler.inputHost = coordinator.editorContext;
        // Is called once here with only inputHost set, and again after inputSender is assigned
        // further down.
        coordinator.editHandler.createSelectionHandler();
        coordinator.inputHandler.inputHost = coordinator.editorContext;
        coordinator.dialogHandler = dialogCallback;
        // The same dialog helper serves as both the dialog handler and inputHandler.engine.
        coordinator.inputHandler.engine = dialogCallback;

        coordinator.editHandler.composingState = engine;
        coordinator.inputHandler.composer = engine;
        coordinator.inputHandler.composer.setSessionListener(coordinator.inputHandler);
        // Pushes the composer status only if a sink already exists. The sink is assigned later in
        // this method, and the status is pushed again there.
        if (coordinator.inputHandler.compositionSink != null) {
            coordinator.inputHandler.compositionSink.setResult(0, coordinator.inputHandler.composer.getStatus());
        }

        coordinator.inputState = keyboardManager;
        coordinator.editHandler.inputSender = coordinator.inputState;
        coordinator.editHandler.createSelectionHandler();
        coordinator.inputHandler.inputSender = coordinator.inputState;

        // EngineContext gathers the service, command handler, keyboard, extracted-text manager
        // and, once created, the candidate bridge for the panel factory to read.
        extractedTextListeners = new DefaultExtractedTextManager();
        inputController = new EngineContext();
        inputController.service = inputService;
        inputController.themeManager = coordinator;
        inputController.keyboardView = keyboardManager;
        inputController.settingsStore = extractedTextListeners;
        panelManager = new PanelFactory(inputService);
        panelManager.environment = inputController;
        panelHolder = new InputBridge();
        panelHolder.engine = panelManager;
        inputController.candidateManager = panelHolder;
        coordinator.inputHandler.compositionSink = panelHolder;
        if (coordinator.inputHandler.composer != null) {
            coordinator.inputHandler.compositionSink.setResult(0, coordinator.inputHandler.composer.getStatus());
        }
        coordinator.editHandler.editorState = panelHolder;
        inputViewManager = new InputPanelManager(input);
        inputViewManager.inputState = keyboardManager;
        inputViewManager.gestureController = session;
        inputViewManager.popupHelper = new PopupWindowHelper(inputViewManager.context);
        inputViewManager.panelController.inputState = keyboardManager;
        inputViewManager.panelController.panelLoader = panelHolder;
        inputViewManager.panelController.popupHelper = inputViewManager.popupHelper;
        // The touch handler receives the availability checker, keyboard state and command handler
        // built above.
        inputViewManager.touchHandler = new HcrManager(inputViewManager.context,
                stateHolder, inputViewManager.inputState, coordinator);
        coordinator.inputHandler.stateController = inputViewManager;
        coordinator.editHandler.candidates = inputViewManager;
        panelHolder.sessionController = inputViewManager;
        inputController.config = inputViewManager;
        // Enables interceptDialog, which dereferences ime.
        dialogCallback.ime = inputViewManager;
        session.session = composingManager;
        session.wordList = inputViewManager;
        session.inputState = coordinator;
        session.keyboard = keyboardManager;
        session.converter = engine;
        inputController.inputHelper = session;
        // The receiver stays registered until onWindowShown unregisters it. After that, home-key
        // presses are ignored until attachService runs again.
        if (!receiverRegistered) {
            receiverRegistered = true;
            session.inputService.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }


    /**
     * Treats a close-system-dialogs broadcast whose reason extra is "homekey" exactly like hiding
     * the window. Any other reason, or a missing reason, is ignored.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
                onWindowHidden();
            }
        }
    };

    /**
     * Passes whether the input view is currently shown along with the editor info.
     */
    @Override
    public void onStartInput(EditorInfo info) {
        keyboardManager.updateEditorInfo(inputService.isInputViewShown(), info);
        DefaultExtractedTextManager textManager = extractedTextListeners;
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("DefaultExtractedTextManager",
                    String.format("onStartInputView info:[%s], listeners:%s", info,
                            Integer.valueOf(textManager.listeners.size())));
        }
        // Only the first active listener is restored
        for (ExtractedTextListener listener : textManager.listeners) {
            // If no listener reports active, no listener is called.
            if (listener.isActive()) {
                listener.onFinish();
                break;
            }
        }
    }

    /**
     * Creates a new InputView on every call and makes it both the panel controller's view and the
     * popup anchor. It resets the controller's cached request status and input type to -1 and its
     * flag to null.
     */
    @Override
    public View getRootView() {
        inputViewManager.inputView = new InputView(inputViewManager.context);
        inputViewManager.inputView.setInputViewManager(inputViewManager);
        PanelController controller = inputViewManager.panelController;
        controller.inputView = inputViewManager.inputView;
        controller.popupHelper.anchorView = controller.inputView;
        controller.requestStatus = -1;
        controller.inputType = -1;
        controller.inputFlag = null;
        return inputViewManager.inputView;
    }

    /**
     * diff is taken before applyConfiguration, so it compares against the previously stored
     * configuration.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        KeyboardController manager = keyboardManager;
        manager.checkConfiguration();

        int diff = newConfig.diff(manager.configuration);
        boolean hasLayoutChange = (diff & ActivityInfo.CONFIG_ORIENTATION) != 0;
        // Despite its name, this is true whenever the new configuration is landscape.
        boolean hasOrientationChange = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        manager.applyConfiguration(newConfig);

        // Also switches layout when the stored landscape flag disagrees with the new orientation
        // even though the stored configuration showed no change. For example, portrait to
        // landscape sets both the diff bit and the flag, and switchLayout runs once with states 4
        // and 512.
        if (hasOrientationChange != manager.landscape) {
            manager.landscape = hasOrientationChange;
            hasLayoutChange = true;
        }
        if (hasLayoutChange) {
            manager.switchLayout(manager.getState(4), manager.getState(512), 0);
        }
        manager.configInitialized = true;
        // Stores the new configuration last, so the next call diffs against it.
        manager.configuration.updateFrom(newConfig);
    }

    @Override
    public void onStartInputView(EditorInfo attribute) {
        // Is cleared again in onFinishInput.
        session.ready = true;
        if (composingManager.cursorData != null) {
            composingManager.cursorData.clear();
        }
        keyboardManager.updateEditorInfo(inputService.isInputViewShown(), attribute);

        PanelController controller = inputViewManager.panelController;
        // needsRefresh is set before refreshIfChanged so the panel controller re-evaluates for the
        // new editor.
        controller.needsRefresh = true;
        if (controller.currentPanel != null) {
            controller.currentPanel.onViewShown(attribute, true);
        }
        controller.refreshIfChanged();
        EditCommandHandler handler = coordinator.editHandler;
        if (handler.selectionHandler != null) {
            handler.selectionHandler.editorInfo = attribute;
        }
        if (handler.cursorHandler != null) {
            handler.cursorHandler.onStartInputView(attribute);
        }
        // Releases and resets the engine and reapplies the traditional-Chinese setting on every
        // new input view.
        engine.release();
        engine.reset();
        engine.setTraditionalChinese(SettingConfig.isTraditionalChinese());

        // Returns composing state to empty, using -1 as the "no position" marker throughout
        // selectionInfo.
        composingManager.baseSelection = -1;
        if (composingManager.composingLengths != null) {
            composingManager.composingLengths.clear();
        }
        composingManager.composingIndex = 0;
        composingManager.composingString = "";
        if (composingManager.selectionInfo != null) {
            composingManager.selectionInfo.start = -1;
            composingManager.selectionInfo.end = -1;
            composingManager.selectionInfo.selStart = -1;
            composingManager.selectionInfo.selEnd = -1;
            composingManager.selectionInfo.candStart = -1;
            composingManager.selectionInfo.candEnd = -1;
            composingManager.selectionInfo.isSet = false;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("Composing", "reset");
        }
        composingManager.committed = false;
        composingManager.composingSequence = null;
        composingManager.stateController.setState(1, -1);
        composingManager.stateController.reset();
        // In span mode, replaces the current text with a size-spanned copy and selects it. If the
        // extract text is "abc" and the cursor data returns "ab" before and "c" after, it deletes
        // 2 characters before and 1 after, commits the spanned "abc" and selects 0 to 3. Empty or
        // null extract text skips this.
        if (composingManager.useSpan) {
            InputConnection connection = composingManager.session.getInputConnection();
            if (connection != null) {
                String text = composingManager.cursorData.getExtractText();
                if (text != null && text.length() > 0) {
                    CharSequence sequence = ComposingController.applySizeSpan(text);
                    String before = composingManager.cursorData.getTextBeforeCursor(text.length());
                    String after = composingManager.cursorData.getTextAfterCursor(text.length());
                    int beforeLen = before == null ? 0 : before.length();
                    int afterLen = after == null ? 0 : after.length();
                    connection.deleteSurroundingText(beforeLen, afterLen);
                    composingManager.commitText(connection, sequence);
                    connection.setSelection(0, text.length());
                }
            }
        }
        Logger.onActiveEvent("opkbd");
        PrivacyPrompt.getInstance();
        if (PrivacyPrompt.isFirstLaunchPrompt()) {
            // Removing pending prompt messages first keeps only one delayed prompt queued if the
            // input view restarts within 50 ms.
            Handler handler1 = getHandler();
            handler1.removeMessages(MSG_PRIVACY_PROMPT);
            handler1.sendEmptyMessageDelayed(MSG_PRIVACY_PROMPT, 50);
        }
    }

    @Override
    public void onUpdateExtractedText(int token, ExtractedText text) {
        DefaultExtractedTextManager textManager = extractedTextListeners;
        if (DebugLog.isEnabled()) {
            DebugLog.logInfo("DefaultExtractedTextManager",
                    String.format("onUpdateExtractedText token:%s, text:[%s], listeners:%s", Integer.valueOf(token),
                            FlyExtractEditText.describe(text), Integer.valueOf(textManager.listeners.size())));
        }
        // Unlike onStartInput, every listener receives the update, in list order.
        for (ExtractedTextListener listener : textManager.listeners) {
            listener.onUpdate(token, text);
        }
    }

    @Override
    public void onCreateView() {
        keyboardManager.reset();
    }

    /**
     * Mirrors onStartInputView. It marks the session not ready, stops and resets the engine,
     * disables panel refresh, hides the current panel and notifies the cursor handler.
     */
    @Override
    public void onFinishInput() {
        session.ready = false;
        engine.stop();
        engine.reset();
        PanelController controller = inputViewManager.panelController;
        controller.needsRefresh = false;
        if (controller.currentPanel != null) {
            controller.currentPanel.onViewHidden(true);
        }
        EditCommandHandler handler = coordinator.editHandler;
        if (handler.cursorHandler != null) {
            handler.cursorHandler.onFinishInput();
        }
    }

    /**
     * Resets the keyboard, releases the ink brush and blocks popups before dismissing any open
     * popup or dialog. It then hides and detaches the current panel and every cached panel.
     */
    @Override
    public void onWindowShown() {
        keyboardManager.reset();
        InputPanelManager manager = inputViewManager;
        if (manager.touchHandler.inkDrawer.brush != null) {
            manager.touchHandler.inkDrawer.brush.release();
        }
        PopupWindowHelper popupHelper = manager.popupHelper;
        popupHelper.blocked = true;
        popupHelper.dismissPopup();
        popupHelper.dismissDialog();
        PanelController controller = manager.panelController;
        if (controller.currentPanel != null) {
            if (controller.currentPanel.viewShown) {
                controller.currentPanel.onViewHidden(true);
            }
            if (controller.currentPanel.attached) {
                controller.currentPanel.onDetachedFromIME();
            }
        }
        controller.currentPanel = null;
        PanelFactory factory = panelManager;
        // Each cached panel is hidden if shown, detached if attached, marked destroyed, has its
        // presenter released and is passed to FlyApp's watch. The cache is cleared only after the
        // loop, since the loop indexes into it.
        for (int index = 0; index < factory.panelCache.size(); index++) {
            BasePanel panel = factory.panelCache.valueAt(index);
            if (panel.viewShown) {
                panel.onViewHidden(true);
            }
            if (panel.attached) {
                panel.onDetachedFromIME();
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("Panel", "panel: " + panel.getClass().getSimpleName() + " onDestroy");
            }
            panel.destroyed = true;
            panel.presenter.release();
            FlyApp.getInstance().watch(panel);
        }
        factory.panelCache.clear();
        if (receiverRegistered) {
            receiverRegistered = false;
            session.inputService.unregisterReceiver(homeKeyReceiver);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        // composingManager is null until attachService runs. The selection update is then
        // forwarded with all six positions unchanged.
        if (composingManager != null) {
            CandidateList list = panelHolder.result;
            if (list != null && (list.getSelectedIndex() & 0xf000000) == 67108864 || session.updated) {
                composingManager.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                        candidatesStart, candidatesEnd);
            } else {
                composingManager.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                        candidatesStart, candidatesEnd);
            }
        }
    }

    @Override
    public void onWindowHidden() {
        // Dropping any pending exit first means a window hide followed by a home-key press queues
        // a single MSG_EXIT.
        getHandler().removeMessages(MSG_EXIT);
        getHandler().sendEmptyMessage(MSG_EXIT);
    }

     /**
      * Runs on the main looper and holds the manager weakly, so queued messages don't keep it
      * alive. Messages arriving after it is collected are dropped.
      */
     static final class ImeHandler extends Handler {

        private WeakReference<ImeManager2> owner;

        ImeHandler(ImeManager2 inputPanelManager) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(inputPanelManager);
        }

        @Override
        public void handleMessage(Message msg) {
            ImeManager2 panelManager = owner.get();
            if (panelManager != null) {
                if (msg.what == MSG_PRIVACY_PROMPT) {
                    // The prompt is shown again on each attempt, and the result is handed to the
                    // dialog helper to attach to the input view.
                    Dialog dialog = PrivacyPrompt.getInstance().show(panelManager.inputService, false);
                    boolean intercept = panelManager.dialogCallback.interceptDialog(dialog);
                    // Retry up to three times until the dialog can be attached
                    if (!intercept && msg.arg1 < 3) {
                        // Attempts run with arg1 0, 1, 2 and 3, 50 ms apart, so there are at most
                        // four tries before giving up.
                        int arg1 = msg.arg1 + 1;
                        sendMessageDelayed(obtainMessage(msg.what, arg1, 0), 50);
                    }
                } else if (msg.what == MSG_EXIT) {
                    // Dismisses the privacy dialog if one exists, then finishes the session.
                    PrivacyPrompt instance = PrivacyPrompt.getInstance();
                    if (instance.dialog != null) {
                        instance.dialog.dismiss();
                    }
                    panelManager.session.onFinish();
                } else if (msg.what == MSG_REINIT_ENGINE) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("ImeManager",
                                "reInitEngine mSmartServiceReleased = " + panelManager.smartServiceReleased);
                    }
                    // Only clears the flag here and makes no engine call. The flag stays set if
                    // the engine is not running.
                    if (panelManager.smartServiceReleased && panelManager.engine.isRunning()) {
                        panelManager.smartServiceReleased = false;
                    }
                } else if (msg.what == MSG_RELEASE_ENGINE) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug("ImeManager",
                                "releaseEngine mSmartServiceReleased = " + panelManager.smartServiceReleased);
                    }
                    if (!panelManager.smartServiceReleased) {
                        panelManager.smartServiceReleased = true;
                        panelManager.engine.release();
                    }
                }
            }
        }
    }

    /**
     * Is created lazily on first use and always bound to the main looper, whichever thread calls
     * this.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new ImeHandler(this);
        }
        return handler;
    }

    @Override
    public void onKeyboardStateChanged(int status) {
        InputPanelManager m = inputViewManager;
        PanelController controller = m.panelController;
        // When refreshIfChanged reports false, the existing panel is told about the new mode
        // instead.
        if (!controller.refreshIfChanged()) {
            if (controller.currentPanel != null) {
                controller.currentPanel.onInputModeChanged(status);
            }
        }
        HcrManager handler = m.touchHandler;
        // When bit 32768 changed, the touch handler is enabled exactly when the panel host's 32768
        // flag equals 1.
        if (EngineUtils.hasFlags(status, 32768)) {
            handler.enabled = handler.panelHost.getFlag(32768) == 1;
        }
    }

    @Override
    public void updateModifierState(int changedStates) {
        // Recomputes the engine input mode only when state bit 4 or 0x10 changed. Keyboard state 1
        // maps to 8, and any other state keeps 1. Caps state 1 adds 0x100, and anything else adds
        // 0x200. For example, keyboard state 1 with caps state 0 gives 8 | 0x200 = 0x208.
        if ((changedStates & 4) != 0 || (changedStates & 0x10) != 0) {
            int keyboardState = keyboardManager.getState(4);
            int capsState = keyboardManager.getState(16);

            int type = 1;
            switch (keyboardState) {
                case 1:
                    type = 8;
                    break;
                case 0:
                    type = 1;
                    break;
            }
            switch (capsState) {
                case 1:
                    type |= 0x100;
                    break;
                default:
                    type |= 0x200;
                    break;
            }
            engine.setInputMode(type);
        }
        if ((changedStates & 0x80) != 0) {
            // Fuzzy input is enabled when state 128 is any non-zero value.
            boolean fuzzySymbol = keyboardManager.getState(128) != 0;
            engine.setFuzzyEnabled(fuzzySymbol);
        }
    }

    @Override
    public void handleInputEvent(int eventType) {
        // Event 2 resets or partially resets the engine according to the candidate list and
        // keyboard state. Event 3 forwards a delete, and other events are ignored.
        switch (eventType) {
            case 2:
                if (panelHolder != null) {
                    CandidateList list = panelHolder.result;
                    // With no candidate list there is nothing to inspect, so the engine is fully
                    // reset.
                    if (list == null) {
                        engine.reset();
                    } else {
                        // When the masked index equals 0x3000000 and caps state is 1, the engine
                        // is reset and the break leaves the switch, skipping the checks below.
                        if ((list.getSelectedIndex() & 0xf000000) == 50331648) {
                            int caseState = keyboardManager.getState(16);
                            if (caseState == 1) {
                                engine.reset();
                                break;
                            }
                        }
                        // Keyboard states 0, 2 and 3 get onReset. A list whose index has the high
                        // bit set is additionally fully reset, so both calls can happen.
                        if (keyboardManager.getState(4) == 0
                                || keyboardManager.getState(4) == 2
                                || keyboardManager.getState(4) == 3) {
                            engine.onReset();
                        }
                        if (WordFlags.hasHighBit(list.getSelectedIndex())) {
                            engine.reset();
                        }
                    }
                }
                break;
            case 3:
                engine.onDelete();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSmartState(int mode) {
        // Delegates to RunConfig with the mode unchanged.
        RunConfig.adjustPunctAfterSpeech(mode);
    }

    @Override
    public boolean isSmartReady() {
        // Readiness is whatever RunConfig.shouldAddPunct reports. No engine or session state is
        // consulted.
        return RunConfig.shouldAddPunct();
    }
}
