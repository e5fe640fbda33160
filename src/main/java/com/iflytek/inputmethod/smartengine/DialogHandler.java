/*
 * Callback contract: a boolean check taking a Dialog, plus a no-argument notification.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.Dialog;

public interface DialogHandler {
    boolean interceptDialog(Dialog dialog);
    void onDismiss();
}
