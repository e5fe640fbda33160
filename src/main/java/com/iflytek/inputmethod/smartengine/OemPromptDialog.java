/*
 * Builds the privacy prompt in code and passes its clicks to a PromptCallback. Each link reports
 * which document was tapped, and any other click counts as agreement. onCreate must run before
 * onClick can match a link, because the link fields are set there. The shown flag is written in
 * onStart, before the user has answered.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.wear.xiaomi.R;

/**
 * The first-start privacy prompt: a text, links to the privacy statement (0) and the user
 * agreement (1), and an agree button. Showing it counts as showing the device tip.
 */
public final class OemPromptDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives every click. onClick never dismisses the dialog itself.
     */
    private final PromptCallback callback;
    private TextView privacyLink;
    private TextView agreementLink;

    public OemPromptDialog(Context context, PromptCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setTitle(R.string.oem_prompt_title);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(R.string.oem_prompt_message);
        content.addView(message);
        // The views stack in the order they are added: message, privacy link, agreement link,
        // button. The two fields keep the links so onClick can tell them apart by reference.
        privacyLink = link(content, R.string.oem_prompt_privacy_statement);
        agreementLink = link(content, R.string.oem_prompt_user_agreement);
        Button agree = new Button(context);
        agree.setId(R.id.btn_oem_prompt_agree);
        agree.setText(R.string.oem_prompt_agree);
        agree.setOnClickListener(this);
        content.addView(agree);
        // The ScrollView lets the text and the button stay reachable when the content is taller
        // than the window.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        setContentView(scroll);
    }

    private TextView link(LinearLayout content, int text) {
        TextView link = new TextView(getContext());
        link.setText(text);
        link.setTextColor(getContext().getResources().getColor(R.color.base_blue));
        link.setOnClickListener(this);
        content.addView(link);
        return link;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs each time the dialog starts, so the flag is set even if the user never agrees.
        RunConfig.putBoolean("oem_oppo_tip_has_show", true);
    }

    @Override
    public void onClick(View v) {
        if (v == privacyLink) {
            callback.onLinkClick(getContext(), 0);
        } else if (v == agreementLink) {
            callback.onLinkClick(getContext(), 1);
        } else {
            callback.onAgree();
        }
    }
}
