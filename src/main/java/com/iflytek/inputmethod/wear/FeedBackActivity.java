/*
 * Collects a feedback message and a contact number, checks the number, and posts both as a
 * protobuf feedback request through RequestManager. A shared TextWatcher enables the submit view
 * only while both fields are non-empty. onClick validates the input, shows the loading layout,
 * locks the inputs, builds the request and stores it in pendingRequest. The listener restores the
 * UI and reports the outcome with a toast, finishing the activity only on return code "000000".
 * onDestroy cancels any request still stored.
 */
package com.iflytek.inputmethod.wear;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BaseBlcRequest;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.FeedbackProtos;
import com.iflytek.inputmethod.smartengine.ClientInfoProvider;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.HttpException;
import com.iflytek.inputmethod.smartengine.NetRequest;
import com.iflytek.inputmethod.smartengine.StringUtil;
import com.iflytek.inputmethod.smartengine.ToastUtils;
import com.iflytek.inputmethod.wear.xiaomi.R;
import com.iflytek.statssdk.Logger;

public class FeedBackActivity extends Activity implements View.OnClickListener {
    /**
     * This is the request sent most recently. It is cancelled before a new submit and in
     * onDestroy, and onSuccess shows nothing once it has been cleared.
     */
    BaseBlcRequest pendingRequest;

    RelativeLayout loadingLayout;

    /**
     * One watcher is attached to both fields, so an edit in either re-checks both lengths. A
     * message with an empty number leaves submit disabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(final CharSequence s, final int arg1, final int arg2,
                final int arg3) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int arg1, final int arg2,
                final int arg3) {
        }

        @Override
        public void afterTextChanged(final Editable arg0) {
            if (contentEdit.getText().length() == 0
                    || numberEdit.getText().length() == 0) {
                // The selected state is kept equal to the enabled state, so the view's drawable
                // state follows whether it can be tapped.
                submitView.setSelected(false);
                submitView.setEnabled(false);
            } else {
                submitView.setSelected(true);
                submitView.setEnabled(true);
            }

        }
    };
    private EditText contentEdit;
    private EditText numberEdit;
    TextView submitView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View feedbackView = LayoutInflater.from(this).inflate(R.layout.layout_feedback, null);
        setContentView(feedbackView, params);

        contentEdit = (EditText) findViewById(R.id.feedback_edit_content);
        numberEdit = (EditText) findViewById(R.id.feedback_edit_number);
        submitView = (TextView) findViewById(R.id.feedback_submit);

        // Submit starts disabled because both fields are empty at creation, and only the watcher
        // enables it.
        submitView.setEnabled(false);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);

        submitView.setText(R.string.submit);

        submitView.setOnClickListener(this);
        submitView.setSelected(false);
        contentEdit.addTextChangedListener(textWatcher);
        numberEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.onActiveEvent("opset");
    }

    @Override
    protected void onDestroy() {
        // Any submission still stored is cancelled and the reference dropped before the activity
        // is destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        final String message = contentEdit.getText().toString();
        final String address = numberEdit.getText().toString();
        // The fields are read at tap time, so emptiness is checked again here rather than relying
        // on the button's enabled state.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(address)) {
            showToast(this, getString(R.string.pls_input_correct_num));
        } else {
            boolean isPhoneNum = false;
            // The number must have at least five characters, all digits. "12345" passes, "1234"
            // fails on length, and "12a45" stops at 'a' with isPhoneNum false. Character.isDigit
            // also accepts non-ASCII Unicode digits.
            if (address.length() >= 5) {
                for (int i = 0; i < address.length(); i++) {
                    if (DebugLog.isEnabled()) {
                        System.out.println(address.charAt(i));
                    }
                    if (Character.isDigit(address.charAt(i))) {
                        isPhoneNum = true;
                    } else {
                        isPhoneNum = false;
                        break;
                    }
                }
            }
            if (!isPhoneNum) {
                showToast(this, getString(R.string.pls_input_correct_num));
                return;
            }
            loadingLayout.setVisibility(View.VISIBLE);
            submitView.setText(R.string.feedback_uploading);
            // An earlier request is cancelled before a new one is built, and the field is
            // overwritten with the new request at the end of this branch.
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            // The fields are made unfocusable during the upload so their text cannot change
            // mid-request. Both listener callbacks make them focusable again.
            setInputsFocusable(false);
            final RequestListener<FeedbackProtos.FeedbackResponse> listener = new RequestListener<FeedbackProtos.FeedbackResponse>() {
                @Override
                public void onSuccess(final FeedbackProtos.FeedbackResponse data, final long seq) {
                    FeedbackProtos.FeedbackResponse result = data;
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                        submitView.setText(R.string.submit);
                    }
                    setInputsFocusable(true);
                    // If pendingRequest was cleared, for example by onDestroy, the UI is restored
                    // but no toast is shown and the activity is not finished.
                    if (pendingRequest == null) {
                        return;
                    }
                    if (result != null) {
                        // Only the exact return code "000000" counts as success and closes the
                        // screen. TextUtils.equals treats a null code as unequal, which leads to
                        // the network-error toast.
                        if (TextUtils.equals(result.base.retCode, "000000")) {
                            showToast(FeedBackActivity.this,
                                    getString(R.string.feedback_succeed));
                            finish();
                        } else {
                            showToast(FeedBackActivity.this,
                                    getString(R.string.feedback_net_err));
                        }
                    } else {
                        showToast(FeedBackActivity.this, getString(R.string.feedback_net_err));
                    }
                }

                @Override
                public void onError(final HttpException exception, final long seq) {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                        submitView.setText(R.string.submit);
                    }
                    setInputsFocusable(true);
                    // Error code 802 shows the feedback_net_err text, and every other code shows
                    // the feedback_failed text.
                    if (exception.errorCode == 802) {
                        showToast(FeedBackActivity.this, getString(R.string.feedback_net_err));
                    } else {
                        showToast(FeedBackActivity.this, getString(R.string.feedback_failed));
                    }
                }

                @Override
                public void onComplete(final long seq) {
                }
            };

            BlcPbRequest request = null;
            final String blcUrl = "https://"
                    + "feedback.example/api/do.aspx";
            if (TextUtils.isEmpty(blcUrl)) {
                pendingRequest = null;
                return;
            }
            final String version = "3.1";
            final String cmd = "4006";
            // A fresh random UUID per submit is passed with "undefine" to build the common request
            // header.
            final String sn = StringUtil.randomUuid();
            final FeedbackProtos.FeedbackRequest body = new FeedbackProtos.FeedbackRequest();
            final CommonProtos.CommonRequest common = ClientInfoProvider.getInstance().getCommonProtos(
                    "undefine", sn);
            // Without a common header nothing is sent and pendingRequest is cleared.
            if (common == null) {
                pendingRequest = null;
                return;
            }
            body.base = common;
            final FeedbackProtos.Param param = new FeedbackProtos.Param();
            param.info = message;
            param.type = "15";
            param.contact = address;
            param.mode = "0";
            body.param = param;

            final BlcPbRequest.Builder builder = new BlcPbRequest.Builder();
            // The listener, URL, operation type 5, version "3.1", command "4006", body and POST
            // method all go into one builder before build.
            builder.listener(listener).url(blcUrl)
                    .operionType(5)
                    .version(version).cmd(cmd).body(body)
                    .method(NetRequest.HttpMethod.POST);
            request = builder.build();
            RequestManager.addRequest(request);
            // The request is stored so the next submit or onDestroy can cancel it and so onSuccess
            // can tell that a request is still outstanding.
            pendingRequest = request;
        }
    }

    /**
     * Focus is set both normally and in touch mode, because on a touch screen a field needs
     * touch-mode focusability to be tapped into for editing.
     */
    final void setInputsFocusable(final boolean focusable) {
        contentEdit.setFocusable(focusable);
        numberEdit.setFocusable(focusable);
        contentEdit.setFocusableInTouchMode(focusable);
        numberEdit.setFocusableInTouchMode(focusable);
    }

    /**
     * This method is static so the anonymous listener, or any caller with a Context, can show a
     * toast through ToastUtils.showToast.
     */
    public static void showToast(final Context context, final CharSequence text) {
        ((ToastUtils.SingletonHolder) null).getInstance();
        ToastUtils.showToast(context, text);
    }

}
