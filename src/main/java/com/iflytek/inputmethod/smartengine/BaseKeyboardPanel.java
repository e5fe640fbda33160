/*
 * Abstract base for keyboard panels that inflates a shared parent layout holding an optional
 * header, a keyboard area filled by the subclass, an extract text field, a send button and a
 * settings page of input-mode buttons. The panel switches between the keyboard page and the
 * settings page by visibility alone, and the settings view's visibility is what isSettingsShown
 * reports. Mode buttons record the chosen mode in RunConfig and send a key-up through the
 * presenter. An ignoreClick flag, armed on every return to the keyboard page, swallows the next
 * click. Keyboard height is recomputed on each show from the screen's aspect ratio.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import com.iflytek.inputmethod.input.view.display.impl.FlyExtractEditText;
import com.iflytek.inputmethod.wear.DetailSettingsActivity;
import com.iflytek.inputmethod.wear.RecogSettingsActivity;
import com.iflytek.inputmethod.wear.xiaomi.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public abstract class BaseKeyboardPanel<V extends PanelView, P extends Presenter<V>> extends BasePanel
        implements View.OnClickListener, PanelView {

    /**
     * Inflated parent layout; every findViewById in this class searches it, so it must exist
     * before getCandidateView runs.
     */
    private ViewGroup rootLayout;
    /**
     * Holds the subclass keyboard view; its height is reset on each show and it is hidden while
     * the settings page is visible.
     */
    protected ViewGroup keyboardContainer;
    /**
     * 显示设置面板时隐藏
     */
    private View header;
    /**
     * Receives the input service and extracted-text manager through bindInput; its height becomes
     * MATCH_PARENT on tall screens.
     */
    protected FlyExtractEditText extractEditText;

    /**
     * 通过该View的Visibility来判断是否为设置面板
     */
    private View settingsView;

    /**
     * Set by isCandidateShown and cleared by the next onClick, which it causes to be skipped.
     */
    private boolean ignoreClick = false;

    /**
     * Builds the root view for BasePanel.onCreate: it inflates the parent layout, optionally
     * removes the header, adds the subclass keyboard, wires the send button and sets up the
     * settings page. It runs before the presenter is created, so nothing reached from here may
     * call getPresenter.
     */
    @Override
    protected final View isEnabledSetting() {
        // 布局
        rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.keyboard_parent, null);
        header = rootLayout.findViewById(R.id.header);
        keyboardContainer = rootLayout.findViewById(R.id.keyboard);
        // Removing the header and nulling the field makes every later visibility toggle skip it.
        if (shouldHideHeader()) {
            rootLayout.removeView(header);
            header = null;
        }
        // createKeyboard is called during inflation, before any presenter exists.
        keyboardContainer.addView(createKeyboard());

        extractEditText = rootLayout.findViewById(R.id.extract_edit_text);
        View iv_send = rootLayout.findViewById(R.id.btn_send);
        iv_send.setOnClickListener(this);
        // 添加设置按钮
        getCandidateView();

        return rootLayout;
    }

    /**
     * Hook for subclasses; returning true drops the header from the layout for the panel's
     * lifetime.
     */
    protected boolean shouldHideHeader() {
        return false;
    }

    /**
     * 切换面板时候
     */
    @Override
    public void onViewShown(EditorInfo restarting, boolean landscapeMode) {
        // The super call marks the panel shown and notifies the presenter before any sizing
        // happens.
        super.onViewShown(restarting, landscapeMode);

        DisplayMetrics disp = context.getResources().getDisplayMetrics();
        int w = disp.widthPixels;
        int h = disp.heightPixels;
        // If the root view was never built, both the sizing and the return to the keyboard page
        // are skipped.
        if (keyboardContainer == null) {
            return;
        }
        ViewGroup.LayoutParams lp = keyboardContainer.getLayoutParams();
        // A height-to-width ratio of at least 1.33 counts as tall. For example, 320x454 gives
        // 1.42, so the keyboard gets a fixed 160dp and the extract field is set to MATCH_PARENT. A
        // 454x454 screen gives 1.0 and takes the else branch.
        if (((float)h / w) >= 1.33) {
            lp.height = AutoSizeUtils.dp2px(context, 160);
            keyboardContainer.setLayoutParams(lp);

            lp = extractEditText.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            extractEditText.setLayoutParams(lp);
        } else {
            // On screens that are not tall, the keyboard takes the full screen height less 30dp.
            int navigaitonHeight = h - AutoSizeUtils.dp2px(context, 30);
            lp.height = navigaitonHeight;
            keyboardContainer.setLayoutParams(lp);
        }

        // Every show returns to the keyboard page, which also arms ignoreClick.
        isCandidateShown();
    }

    @Override
    public void onClick(View v) {
        // -1 in both means no mode switch; only the six mode buttons set them.
        int keyType = -1;
        int keyCode = -1;
        // The flag is cleared here, so each isCandidateShown call swallows at most one click.
        if (ignoreClick) {
            // 键盘刚重新显示后的这一次点击不处理
            ignoreClick = false;
            return;
        }
        // Each mode button maps to a fixed keyType and its own negative key code: zh 0, en 1,
        // speech 7, handwriting 3, digit 9, sym 8. The two settings entries start activities from
        // the application context with FLAG_ACTIVITY_NEW_TASK.
        switch (v.getId()) {
            // 键盘切换
            case R.id.rl_zh:
                keyType = 0;
                keyCode = -1322;
                break;

            case R.id.rl_en:
                keyType = 1;
                keyCode = -1328;
                break;

            case R.id.rl_speech:
                keyType = 7;
                keyCode = -1064;
                break;

            case R.id.rl_handwriting:
                keyType = 3;
                keyCode = -2375;
                break;

            case R.id.rl_digit:
                keyType = 9;
                keyCode = -1062;
                break;

            case R.id.rl_sym:
                keyType = 8;
                keyCode = -1200;
                break;

            case R.id.rl_more_settings:
                // Opens the detail settings; keyType stays -1, so no mode switch follows.
                Intent intent= new Intent(context.getApplicationContext(), DetailSettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.rl_lan:
                Intent lanIntent= new Intent(context.getApplicationContext(), RecogSettingsActivity.class);
                lanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lanIntent);
                break;
            // The send button dispatches its key-up through the presenter and also leaves keyType
            // at -1.
            case R.id.btn_send:
                super.getPresenter().sendKeyUp(-2377);
                break;
            default:
                break;
        }

        // Only mode buttons reach here. Picking the mode already in slot 0 just returns to the
        // keyboard page. A new mode is stored in RunConfig first and the key-up is sent after; for
        // example, tapping rl_en while in mode 0 stores 1 and sends -1328.
        if (keyType >= 0) {
            if (keyType == RunConfig.getInputMethodModes()[0]) {
                // 相同的，不需要再触发模式切换
                isCandidateShown();
            } else {
                RunConfig.setInputMethodMode(keyType, keyType);

                super.getPresenter().sendKeyUp(keyCode);
            }
        }
    }

    @Override
    public final P getPresenter() {
        return (P) super.getPresenter();
    }

    /**
     * 键盘
     */
    public abstract View createKeyboard();

    /**
     * Called from BasePresenter.init. Because the comparison is by reference, passing the same
     * service and manager again does nothing, and prepare runs only while the field is on screen.
     */
    @Override
    public final void bindInput(InputMethodService env, ExtractedTextManager extractRegistry) {
        if (extractEditText.inputMethodService != env || extractEditText.extractRegistry != extractRegistry) {
            extractEditText.inputMethodService = env;
            extractEditText.extractRegistry = extractRegistry;
            if (extractEditText.isShown()) {
                extractEditText.prepare();
            }
        }
    }

    /**
     * 初始化设置面板，并按当前输入方式刷新选中状态
     */
    private void getCandidateView() {
        // Listeners and fixed visibilities are set up on the first call, from isEnabledSetting;
        // later calls from showSettings only refresh the highlights.
        if (settingsView == null) {
            settingsView = rootLayout.findViewById(R.id.settings);

            rootLayout.findViewById(R.id.rl_speech).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_handwriting).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_en).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_zh).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_digit).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_sym).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_lan).setOnClickListener(this);
            rootLayout.findViewById(R.id.rl_more_settings).setOnClickListener(this);
            // The more-settings entry is forced visible and the language entry hidden, whatever
            // the layout declares.
            rootLayout.findViewById(R.id.rl_more_settings).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.rl_lan).setVisibility(View.GONE);
        }
        // Slot 0 of the mode array drives the highlight. The matching button gets the selected
        // background and its check icon, and every other button gets the normal background and a
        // hidden icon; for example, 8 highlights only rl_sym. A null or empty array leaves the
        // buttons as they were.
        int[] type = RunConfig.getInputMethodModes();
        if (type != null && type.length > 0) {
            rootLayout.findViewById(R.id.rl_speech).setBackgroundColor(type[0] == 7 ? colorOf(R.color.keyboard_bg_selected) : colorOf(R.color.keyboard_bg_normal));
            rootLayout.findViewById(R.id.rl_handwriting).setBackgroundColor(type[0] == 3 ? colorOf(R.color.keyboard_bg_selected) : colorOf(R.color.keyboard_bg_normal));
            rootLayout.findViewById(R.id.rl_en).setBackgroundColor(type[0] == 1 ? colorOf(R.color.keyboard_bg_selected): colorOf(R.color.keyboard_bg_normal));
            rootLayout.findViewById(R.id.rl_zh).setBackgroundColor(type[0] == 0 ? colorOf(R.color.keyboard_bg_selected): colorOf(R.color.keyboard_bg_normal));
            rootLayout.findViewById(R.id.rl_digit).setBackgroundColor(type[0] == 9 ? colorOf(R.color.keyboard_bg_selected) : colorOf(R.color.keyboard_bg_normal));
            rootLayout.findViewById(R.id.rl_sym).setBackgroundColor(type[0] == 8 ? colorOf(R.color.keyboard_bg_selected) : colorOf(R.color.keyboard_bg_normal));
            rootLayout.findViewById(R.id.iv_speech_selected).setVisibility(type[0] == 7 ? View.VISIBLE : View.GONE);
            rootLayout.findViewById(R.id.iv_handwriting_selected).setVisibility(type[0] == 3 ? View.VISIBLE : View.GONE);
            rootLayout.findViewById(R.id.iv_en_selected).setVisibility(type[0] == 1 ? View.VISIBLE : View.GONE);
            rootLayout.findViewById(R.id.iv_zh_selected).setVisibility(type[0] == 0 ? View.VISIBLE : View.GONE);
            rootLayout.findViewById(R.id.iv_digit_selected).setVisibility(type[0] == 9 ? View.VISIBLE : View.GONE);
            rootLayout.findViewById(R.id.iv_symbol_selected).setVisibility(type[0] == 8 ? View.VISIBLE : View.GONE);
        }

        // Each refresh scrolls the settings list back to the top.
        ScrollView scrollView = rootLayout.findViewById(R.id.scroll_view);
        scrollView.scrollTo(0, 0);
    }

    private int colorOf(int colorId) {
        return context.getResources().getColor(colorId);
    }

    ////////////////////////////////////////////////////////
    @Override
    public final boolean isSettingsShown() {
        // Visibility of the settings view is the only record of which page is showing; this
        // returns false before setup.
        return settingsView != null && settingsView.getVisibility() == View.VISIBLE;
    }

    /**
     * Switches to the settings page: it sends a key-up through the presenter, hides the header and
     * keyboard, shows settings and refreshes the highlights. It needs the presenter, so it works
     * only after onCreate.
     */
    protected final void showSettings() {
        super.getPresenter().sendKeyUp(-2382);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.GONE);
        }
        if (settingsView != null) {
            settingsView.setVisibility(View.VISIBLE);
        }
        getCandidateView();
    }

    @Override
    public final void isCandidateShown() {
        // Arming ignoreClick here drops the first click after every return to the keyboard page,
        // including returns from onViewShown and from the back handling in
        // BasePresenter.handleKeyEvent.
        ignoreClick = true;
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.VISIBLE);
        }
        if (settingsView != null) {
            settingsView.setVisibility(View.GONE);
        }
    }
}
