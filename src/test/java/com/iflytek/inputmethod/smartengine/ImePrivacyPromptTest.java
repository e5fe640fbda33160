/*
 * Checks the privacy prompt on a first start: the start shows the prompt dialog, and a click on
 * its agree button closes it and records the consent.
 */
package com.iflytek.inputmethod.smartengine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;

import org.robolectric.shadows.ShadowDialog;

import com.iflytek.inputmethod.wear.ImeHost;
import com.iflytek.inputmethod.wear.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the program's first start: the privacy prompt shows, and agreeing ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImePrivacyPromptTest {

    @Test
    public void promptShowsOnFirstStartAndAgreeingEndsIt() {
        ImeHost host = ImeHost.startOn(8, InputType.TYPE_CLASS_TEXT);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof OemPromptDialog && prompt.isShowing());

        prompt.findViewById(R.id.btn_oem_prompt_agree).performClick();
        // Lets the click's work on the main looper finish before the dialog and the stored flag
        // are read.
        ImeHost.idle();

        assertFalse(prompt.isShowing());
        // Consent is checked in two places: the stored authorisation in RunConfig and the prompt's
        // own check of whether it is due.
        assertTrue(RunConfig.isPrivacyAuthorized());
        assertFalse(PrivacyPrompt.shouldShowPrompt());
    }
}
