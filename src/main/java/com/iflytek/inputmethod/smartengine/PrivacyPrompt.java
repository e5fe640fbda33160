/*
 * Decides whether to show the privacy consent prompt, and builds it. Static checks read RunConfig
 * flags, and agreeing in the dialog sets oem_is_not_show_prompt, which makes shouldShowPrompt
 * return false. show stores fromSettings and creates the dialog without displaying it; the
 * dialog's callback dismisses it or opens the bundled privacy statement or user agreement page.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

public final class PrivacyPrompt {
    
    private static PrivacyPrompt privacyPrompt;
    /**
     * Must stay sorted in ascending order, because isBlockedKey uses a binary search.
     */
    private static int[] blockedCodes = { -1371, -1360};

    public boolean fromSettings;
    public Dialog dialog;

    public static PrivacyPrompt getInstance() {
        if (privacyPrompt == null)
            privacyPrompt = new PrivacyPrompt();

        return privacyPrompt;
    }

    public static boolean shouldShowPrompt() {
        boolean show = RunConfig.getBoolean("oem_is_not_show_prompt", false);
        return !show;
    }

    public static boolean isFirstLaunchPrompt() {
        boolean firstLaunch = false;
        // Only the first call while oem_last_used_time is 0 stores the current time, so later
        // calls return false; that one call returns true unless the prompt was already agreed to.
        if (RunConfig.getLong("oem_last_used_time") == 0) {
            RunConfig.putLong("oem_last_used_time", System.currentTimeMillis());
            if (!RunConfig.getBoolean("oem_is_not_show_prompt", false))
                firstLaunch = true;
        }
        
        return firstLaunch;
    }

    public static boolean shouldShowOppoTip() {
        boolean shown = RunConfig.getBoolean("oem_oppo_tip_has_show", false);
        return !shown;
    }

    public static boolean isBlockedKey(int code) {
        return Arrays.binarySearch(blockedCodes, code) >= 0;
    }

    /**
     * Returns null for a null context; the caller must show the returned dialog itself.
     */
    public final Dialog show(Context context, boolean b) {
        if (context == null)
            return null;

        fromSettings = b;
        dialog = createDialog(context);

        return dialog;
    }

    public final Dialog createDialog(final Context context) {
        if (context != null) {
            return new OemPromptDialog(context, new PromptCallback() {
                @Override
                public final void onAgree() {
                    RunConfig.setPrivacyAuthorized(true);
                    RunConfig.putBoolean("oem_is_not_show_prompt", true);
                    
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public final void onLinkClick(Context context, int linkType) {
                    // When opened from settings, the dialog stays open behind the page; otherwise
                    // it is dismissed first.
                    if (!fromSettings && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Link types other than 0 and 1 are ignored.
                    if (linkType == 0) {
                        openPrivacyStatement(context);
                    } else if (linkType == 1) {
                        openUserAgreement(context);
                    }
                }
            });
        } else
            return null;
    }

    public static void openPrivacyStatement(Context context) {
        // Marks the OEM dialog as shown before opening the page in the app's web view activity.
        RunConfig.setOemDialogShown(true);

        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.wear.WebViewActivity");
        intent.putExtra("url", "file:///android_asset/about/Privacy_Statement.html");
        intent.setFlags(872415232);

        context.startActivity(intent);
    }

    public static void openUserAgreement(Context context) {
        RunConfig.setOemDialogShown(true);

        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.wear.WebViewActivity");
        intent.putExtra("url", "file:///android_asset/about/User_Agreement.html");
        intent.setFlags(872415232);

        context.startActivity(intent);
    }
}
