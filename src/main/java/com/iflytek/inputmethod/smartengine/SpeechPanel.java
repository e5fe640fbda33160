/*
 * Voice-input keyboard panel that is both its own view and the host of a SpeechPresenter.
 * createKeyboard inflates the layout, keeps the views it later toggles and routes their taps to
 * onClick, which turns each button into a presenter call or a key code. Three display looks are
 * set through the CandidateBarView methods: showCandidateBar shows the start area and language
 * label, hideCandidateBar shows the live wave and end button, and clearCandidates shows the
 * waiting wave and tips. Volume updates feed the wave, and handleKeyEvent returns to the start
 * look and toasts a message chosen from the error code.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.input.speech.widget.SpeechWaveView;
import com.iflytek.inputmethod.wear.xiaomi.R;

public class SpeechPanel extends BaseKeyboardPanel<CandidateBarView, CandidateBarPresenterContract> implements CandidateBarView {
    /**
     * Visible only in the look set by hideCandidateBar; a tap calls openPyPanel.
     */
    private Button endButton;
    private TextView langText;
    private TextView tipsText;
    private SpeechWaveView speechWave;
    /**
     * Visible only in the look set by showCandidateBar; a tap calls openSymbolPanel.
     */
    private RelativeLayout startLayout;
    /**
     * Hidden on every onViewShown; nothing in this class makes it visible again.
     */
    private ViewGroup perBox;

    @Override
    public final Presenter createPresenter() {
        return new SpeechPresenter();
    }

    @Override
    public final PanelView createPanelView() {
        return this;
    }

    @Override
    public final View createKeyboard() {
        Context context = this.context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View keyboard = layoutInflater.inflate(R.layout.keyboard_speech, null);
        View viewById = keyboard.findViewById(R.id.btn_keyboard_switcher);
        viewById.setOnClickListener(this);

        // 空格按钮
        viewById = keyboard.findViewById(R.id.btn_speech_space);
        viewById.setOnClickListener(this);
        // Space and delete get a RepeatTouchListener as well as the click listener; the switcher,
        // end button, wave and start area get clicks only.
        viewById.setOnTouchListener(new RepeatTouchListener());

        // 完成按钮
        endButton = (Button) keyboard.findViewById(R.id.btn_speech_end);

        // 删除按钮
        viewById = keyboard.findViewById(R.id.btn_speech_delete);
        viewById.setOnClickListener(this);
        viewById.setOnTouchListener(new RepeatTouchListener());

        langText = (TextView) keyboard.findViewById(R.id.tv_speech_lan);
        tipsText = (TextView)keyboard.findViewById(R.id.tv_speech_tips);
        speechWave = (SpeechWaveView)keyboard.findViewById(R.id.speech_wave_waiting);
        startLayout = (RelativeLayout)keyboard.findViewById(R.id.btn_speech_start);
        perBox = (ViewGroup)keyboard.findViewById(R.id.perbox);
        // The wave view is clickable too and does the same as the end button in onClick.
        speechWave.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endButton.setOnClickListener(this);
        // The label is set once here and refreshed on each showCandidateBar and on onViewShown
        // when the editor changed.
        langText.setText(getLanguageText());
        return keyboard;
    }

    @Override
    public final void onViewShown(EditorInfo editorInfo, boolean editorChanged) {
        super.onViewShown(editorInfo, editorChanged);
        perBox.setVisibility(View.GONE);
        if (editorChanged) {
            langText.setText(getLanguageText());
        }
        // Every show with an EditorInfo resets the panel to the start look, so a recording or
        // waiting look does not carry over into the new show.
        showCandidateBar();
    }

    @Override
    public final void onViewShown(boolean editorChanged) {
        super.onViewShown(editorChanged);
        perBox.setVisibility(View.GONE);
        // Unlike the EditorInfo overload, this one keeps the current look and asks the presenter
        // for showMoreCandidates, which sends key code -1066.
        getPresenter().showMoreCandidates();
    }

    /**
     * 获取语音输入语言的文字
     */
    private String getLanguageText() {
        String string;
        // Maps the speech-language setting to a label; values without a case, such as 23, 24, 28,
        // negatives or anything above 30, fall to lan_unknow. Example: 19 gives lan_zh2en and 3
        // gives lan_sicuan.
        switch (SettingConfig.getSpeechLanguage()) {
            case 0:  // 普通话
                string = context.getString(R.string.lan_mandarin);
                break;
            case 1: // 粤语
                string = context.getString(R.string.lan_cantonese);
                break;
            case 2:
                string = context.getString(R.string.lan_en);
                break;
            case 3:  // 部分地方话
                string = context.getString(R.string.lan_sicuan);
                break;
            case 4:
                string = context.getString(R.string.lan_henan);
                break;
            case 5:
                string = context.getString(R.string.lan_dongbei);
                break;
            case 6:
                string = context.getString(R.string.lan_tianjin);
                break;
            case 7:
                string = context.getString(R.string.lan_hunan_detail);
                break;
            case 8:
                string = context.getString(R.string.lan_shandong_detail);
                break;
            case 9:
                string = context.getString(R.string.lan_wuhan);
                break;
            case 10:
                string = context.getString(R.string.lan_hefei);
                break;
            case 11:
                string = context.getString(R.string.lan_jiangxi_detail);
                break;
            case 12:
                string = context.getString(R.string.lan_minnan);
                break;
            case 13:
                string = context.getString(R.string.lan_shanxixian_detail);
                break;
            case 14:
                string = context.getString(R.string.lan_nanjing);
                break;
            case 15:
                string = context.getString(R.string.lan_shanxitaiyuan_detail);
                break;
            case 16:
                string = context.getString(R.string.lan_shanghai);
                break;
            case 17:
                string = context.getString(R.string.lan_guizhou);
                break;
            case 18:
                string = context.getString(R.string.lan_kejia);
                break;
            case 19: // 翻译 中译英
                string = context.getString(R.string.lan_zh2en);
                break;
            case 20: // 翻译 英译中
                string = context.getString(R.string.lan_en2zh);
                break;
            case 21:
                string = context.getString(R.string.lan_yunnan_detail);
                break;
            case 22:
                string = context.getString(R.string.lan_hebei);
                break;
            case 25:
                string = context.getString(R.string.lan_gansu);
                break;
            case 26:
                string = context.getString(R.string.lan_ningxia);
                break;
            case 27:
                string = context.getString(R.string.lan_wanbei);
                break;
            case 29:
                string = context.getString(R.string.lan_guoyutaiwan);
                break;
            case 30:
                string = context.getString(R.string.lan_suzhou);
                break;
            default:
                string = context.getString(R.string.lan_unknow);
                break;
        }
        return string;
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs before the panel's own buttons are dispatched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_keyboard_switcher:
                showSettings();
                break;
            case R.id.btn_speech_end:
            // The end button and the waiting wave share openPyPanel, which sends key code -1065.
            case R.id.speech_wave_waiting:
                getPresenter().openPyPanel();
                break;
            case R.id.btn_speech_delete:
                // Delete goes through closeCandidatePanel, which sends key code -1007, the same
                // code SymPanel's delete sends directly.
                getPresenter().closeCandidatePanel();
                break;
            case R.id.btn_speech_space:
                // Space sends -1071 straight from the panel, with no presenter helper in between.
                getPresenter().sendKeyUp(-1071);
                break;
            case R.id.btn_speech_start:
                // If the event sent by openSymbolPanel is not dispatched, the presenter puts this
                // view back to the start look.
                getPresenter().openSymbolPanel();
                break;
            default:
                break;
        }
    }

    @Override
    public final void setCandidateBarPosition(int position) {
        // Forwards the value as wave volume; the null check covers calls that arrive before
        // createKeyboard has found the wave.
        if(speechWave != null)
            speechWave.setVolume(position);
    }

    @Override
    public final void hideCandidateBar() {
        // Recording look: live wave (not waiting) and end button shown, tips and start area
        // hidden; the language label is left as it is.
        speechWave.setVisibility(View.VISIBLE);
        speechWave.setWaiting(false);
        tipsText.setVisibility(View.GONE);
        startLayout.setVisibility(View.GONE);
        endButton.setVisibility(View.VISIBLE);
    }


    @Override
    public final void showCandidateBar() {
        // Start look: the start area is shown and the label is re-read from the setting, so a
        // changed language shows up without recreating the keyboard.
        tipsText.setVisibility(View.GONE);
        endButton.setVisibility(View.GONE);
        speechWave.setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        langText.setText(getLanguageText());
    }


    @Override
    public final void clearCandidates() {
        // Waiting look: tips and a waiting-mode wave shown, end button and start area hidden.
        tipsText.setVisibility(View.VISIBLE);
        endButton.setVisibility(View.GONE);
        speechWave.setVisibility(View.VISIBLE);
        speechWave.setWaiting(true);
        startLayout.setVisibility(View.GONE);
    }


    @Override
    public final void handleKeyEvent(int errorCode) {
        // The panel goes back to the start look before any message is chosen, leaving the start
        // area ready right after an error.
        showCandidateBar();
        String errorMsg = "";
        // Each known code picks a message and unknown codes get net_overtime. Example: 10212 gives
        // no_internet and 801017 gives mic_occupied.
        switch(errorCode) {
                case 10106:
                case 10107:
                case 10108:
                case 10109:
                case 10110:
                case 10111:
                case 10114:
                case 10116:
                case 10200:
                case 10201:
                case 10202:
                case 10203:
                case 10204:
                case 10205:
                case 10206:
                case 10207:
                case 10208:
                case 10209:
                case 10210:
                case 10211:
                case 10213:
                case 10214:
                case 10215:
                case 10407:
                case 10700:
                case 12502:
                    errorMsg = this.context.getString(R.string.net_unstable);
                    break;
                case 10118:
                case 800017:
                case 801007:
                case 801010:
                case 801019:
                case 801020:
                case 801021:
                case 801102:
                    errorMsg = this.context.getString(R.string.not_heard);
                    break;
                case 10212:
                case 801009:
                    errorMsg = this.context.getString(R.string.no_internet);
                    break;
                case 800001:
                case 801011:
                case 801012:
                case 801014:
                case 801015:
                    errorMsg = this.context.getString(R.string.mic_start_error);
                    break;
                case 800011:
                case 800014:
                case 800016:
                    errorMsg = this.context.getString(R.string.aitalk_rec_error);
                    break;
                case 801017:
                    errorMsg = this.context.getString(R.string.mic_occupied);
                    break;
                case 802100:
                case 802101:
                case 802102:
                case 802103:
                case 802104:
                case 802105:
                case 802106:
                case 5000017:
                    errorMsg = this.context.getString(R.string.speech_command_error);
                    break;
                case 1403000:
                case 5403000:
                case 7403000:
                    errorMsg = this.context.getString(R.string.speech_tip_msg_time_error);
                    break;
                case 801013:
                case 800004:
                    // These two codes depend on live connectivity: no connection gives
                    // no_internet, otherwise net_overtime, the same as the default.
                    if (!NetworkUtils.isConnected(this.context)) {
                        errorMsg = this.context.getString(R.string.no_internet);
                        break;
                    } else {
                        errorMsg = this.context.getString(R.string.net_overtime);
                        break;
                    }
                default:
                    errorMsg = this.context.getString(R.string.net_overtime);
                    break;
        }
        // 6xxxxxx 段的错误码统一按指令错误提示
        if (errorCode >= 6000000 && errorCode <= 6999999) {
            errorMsg = this.context.getString(R.string.speech_command_error);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ((ToastUtils.SingletonHolder) null).getInstance();
            ToastUtils.showToast(this.context, errorMsg);
        }
    }


    @Override
    public final void onLayoutChanged() {
        super.onLayoutChanged();
        endButton.setText(R.string.keyboard_click_end);
        // Reapplies the end-button and waiting-tips texts after the base class handles the layout
        // change.
        tipsText.setText(R.string.keyboard_speech_waiting);
    }
}
