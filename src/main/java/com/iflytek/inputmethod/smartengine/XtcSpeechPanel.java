/*
 * Press-and-hold variant of the voice-input panel, also backed by a SpeechPresenter. The start
 * area takes touches instead of clicks: pressing calls openSymbolPanel, and releasing calls
 * openPyPanel only while the recording flag is set and no error has been reported since recording
 * began. hideCandidateBar, showCandidateBar and clearCandidates set the recording, start and
 * waiting looks, sizing the start area to 40dp while recording and 65dp at the start. Volume goes
 * to all three wave views, and handleKeyEvent maps error codes to toasts while setting the error
 * flag.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.input.speech.widget.SpeechWaveView;
import com.iflytek.inputmethod.wear.xiaomi.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class XtcSpeechPanel extends BaseKeyboardPanel<CandidateBarView, CandidateBarPresenterContract> implements CandidateBarView, View.OnTouchListener {
    private TextView langText;
    private TextView tipsText;
    private SpeechWaveView waitingWave;
    private SpeechWaveView rightWave;
    private SpeechWaveView leftWave;
    private RelativeLayout startLayout;
    private ViewGroup perBox;
    /**
     * Set by handleKeyEvent and cleared by hideCandidateBar; while set, releasing the start area
     * does not call openPyPanel.
     */
    private boolean errored;
    /**
     * True from hideCandidateBar until the next showCandidateBar; a release calls openPyPanel only
     * while it is true.
     */
    private boolean recording;
     /*结束-设置的外径大小*/
    private static final float RECORD_STOP_SIZE = 40;
    /*开始-设置的外径大小*/
    private static final float RECORD_START_SIZE = 65;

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
        View keyboard = layoutInflater.inflate(R.layout.keyboard_speech_xtc, null);
        View viewById = keyboard.findViewById(R.id.btn_keyboard_switcher);
        viewById.setOnClickListener(this);

        // 空格按钮
        viewById = keyboard.findViewById(R.id.btn_speech_space);
        // Unlike delete, space here gets no RepeatTouchListener.
        viewById.setOnClickListener(this);

        // 删除按钮
        viewById = keyboard.findViewById(R.id.btn_speech_delete);
        viewById.setOnClickListener(this);
        viewById.setOnTouchListener(new RepeatTouchListener());

        langText = (TextView) keyboard.findViewById(R.id.tv_speech_lan);
        tipsText = (TextView)keyboard.findViewById(R.id.tv_speech_tips);
        waitingWave = (SpeechWaveView)keyboard.findViewById(R.id.speech_wave_waiting);
        leftWave = (SpeechWaveView)keyboard.findViewById(R.id.speech_wave_left);
        rightWave = (SpeechWaveView)keyboard.findViewById(R.id.speech_wave_right);
        startLayout = (RelativeLayout)keyboard.findViewById(R.id.btn_speech_start);
        perBox = (ViewGroup)keyboard.findViewById(R.id.perbox);
        // The start area gets only a touch listener, so press and release reach onTouch rather
        // than onClick.
        startLayout.setOnTouchListener(this);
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
        showCandidateBar();
    }

    @Override
    public final void onViewShown(boolean editorChanged) {
        super.onViewShown(editorChanged);
        // Unlike the EditorInfo overload, this keeps the current look and sends nothing to the
        // presenter.
        perBox.setVisibility(View.GONE);
    }


    /**
     * 获取语音输入语言的文字
     */
    private String getLanguageText() {
        String string;
        // Only settings 0, 1 and 2 have labels here; any other value, 19 included, shows
        // lan_unknow.
        switch (SettingConfig.getSpeechLanguage()) {
            case 0:
                string = context.getString(R.string.lan_mandarin);
                break;
            case 1:
                string = context.getString(R.string.lan_cantonese);
                break;
            case 2:
                string = context.getString(R.string.lan_en);
                break;
            default:
                string = context.getString(R.string.lan_unknow);
                break;
        }
        return string;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // The start area has no case here because its touches are handled in onTouch.
        switch (view.getId()) {
            case R.id.btn_keyboard_switcher:
                showSettings();
                break;
            case R.id.btn_speech_delete:
                getPresenter().closeCandidatePanel();
                break;
            case R.id.btn_speech_space:
                getPresenter().sendKeyUp(-1071);
                break;

            default:
                break;
        }
    }

    @Override
    public final void setCandidateBarPosition(int position) {
        // Each wave is checked on its own, so the volume reaches whichever views exist, all with
        // the same value even when hidden.
        if(waitingWave != null) {
            waitingWave.setVolume(position);
        }
        if (leftWave != null) {
            leftWave.setVolume(position);
        }
        if (rightWave != null) {
            rightWave.setVolume(position);
        }
    }

    @Override
    public final void hideCandidateBar() {
        // Clearing errored here lets a release end this new recording even if the previous one
        // failed.
        errored = false;
        recording = true;
        tipsText.setText(context.getText(R.string.speech_end_tips));
        waitingWave.setVisibility(View.GONE);
        leftWave.setVisibility(View.VISIBLE);
        rightWave.setVisibility(View.VISIBLE);
        leftWave.setWaiting(false);
        rightWave.setWaiting(false);

        ViewGroup.LayoutParams layoutParams = startLayout.getLayoutParams();
        // Both sides get the same pixel size, keeping the start area square; the 40 is converted
        // from dp for the current screen.
        layoutParams.width = layoutParams.height = AutoSizeUtils.dp2px(context, RECORD_STOP_SIZE);
        startLayout.setLayoutParams(layoutParams);
        startLayout.setVisibility(View.VISIBLE);
        langText.setVisibility(View.GONE);
    }


    @Override
    public final void showCandidateBar() {
        // Clearing recording first means a release arriving after this does not call openPyPanel.
        recording = false;
        tipsText.setText(context.getText(R.string.speech_start_tips));
        waitingWave.setVisibility(View.GONE);
        leftWave.setVisibility(View.GONE);
        rightWave.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = startLayout.getLayoutParams();
        layoutParams.width = layoutParams.height = AutoSizeUtils.dp2px(context, RECORD_START_SIZE);
        startLayout.setLayoutParams(layoutParams);
        startLayout.setVisibility(View.VISIBLE);
        langText.setVisibility(View.VISIBLE);
        langText.setText(getLanguageText());
    }


    @Override
    public final void clearCandidates() {
        // Neither flag changes here, so recording stays true from hideCandidateBar while the
        // waiting wave shows.
        tipsText.setText(context.getText(R.string.speech_reco_tips));
        waitingWave.setVisibility(View.VISIBLE);
        leftWave.setVisibility(View.GONE);
        rightWave.setVisibility(View.GONE);
        waitingWave.setWaiting(true);
        startLayout.setVisibility(View.GONE);
        langText.setVisibility(View.GONE);
    }

    @Override
    public final void handleKeyEvent(int errorCode) {
        // showCandidateBar clears recording before errored is set, so after an error both flags
        // block openPyPanel until hideCandidateBar runs again.
        showCandidateBar();
        String errorMsg = "";
        errored = true;
        switch (errorCode) {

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
                errorMsg = context.getString(R.string.net_unstable);
                break;
            case 10118:
            case 801007:
            case 800017:
            case 801102:
            case 801010:
            case 801019:
            case 801020:
            case 801021:
                errorMsg = context.getString(R.string.not_heard);
                break;
            case 10212:
            case 801009:
                errorMsg = context.getString(R.string.no_internet);
                break;
            case 800001:
            case 801011:
            case 801012:
            case 801014:
            case 801015:
                errorMsg = context.getString(R.string.mic_start_error);
                break;
            case 801017:
                errorMsg = context.getString(R.string.mic_occupied);
                break;
            case 801013:
            case 800004:
                // Connectivity decides these two codes: connected gives net_overtime, disconnected
                // gives no_internet.
                if (NetworkUtils.isConnected(context)) {
                    errorMsg = context.getString(R.string.net_overtime);
                } else {
                    errorMsg = context.getString(R.string.no_internet);
                }
                break;
            case 800011:
            case 800014:
            case 800016:
                errorMsg = context.getString(R.string.aitalk_rec_error);
                break;
            case 802100:
            case 802101:
            case 802102:
            case 802103:
            case 802104:
            case 802105:
            case 802106:
            case 5000017:
                errorMsg = context.getString(R.string.speech_command_error);
                break;
            case 1403000:
            case 5403000:
            case 7403000:
                errorMsg = context.getString(R.string.speech_tip_msg_time_error);
                break;
            default:
                errorMsg = context.getString(R.string.net_overtime);
                break;
        }
        // 6xxxxxx 段的错误码统一按指令错误提示
        if (errorCode>= 6000000 && errorCode <= 6999999)
            errorMsg = context.getString(R.string.speech_command_error);

        if (!TextUtils.isEmpty(errorMsg)) {
            ((ToastUtils.SingletonHolder) null).getInstance();
            ToastUtils.showToast(context, errorMsg);
        }
    }


    @Override
    public final void onLayoutChanged() {
        // Only the base handling runs; unlike SpeechPanel, no texts are reapplied here.
        super.onLayoutChanged();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = true;
        // A press always calls openSymbolPanel; a release calls openPyPanel only while recording
        // without an error. Other actions return false and are not consumed.
        switch (motionEvent.getAction()) {
            // Consuming the press makes this view the touch target, so the matching release is
            // delivered here as well.
            case MotionEvent.ACTION_DOWN: // 按下
                getPresenter().openSymbolPanel();
                break;
            case MotionEvent.ACTION_UP: // 抬手
                // ACTION_CANCEL falls to the default branch, so a cancelled gesture does not call
                // openPyPanel.
                if (!errored && recording) {
                    getPresenter().openPyPanel();
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
