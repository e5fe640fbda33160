/*
 * Shows one dialog at a time attached to anchorView's window and tracks a popup window. showDialog
 * dismisses any previous dialog, gives the new one the anchor's window token and the
 * attached-dialog window type, and closes the popup before showing. When the popup is dismissed,
 * its state is cleared and a one-shot dismissListener fires.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupWindowHelper implements DialogInterface.OnDismissListener, PopupWindow.OnDismissListener {
    public ViewGroup anchorView;
    private PopupWindow popup;
    private PopupCallback popupHandle;
    private Dialog dialog;
    private Context context;
    /**
     * While true, showDialog shows nothing and returns false.
     */
    public boolean blocked;
    private int pendingState;
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * dismissListener fires at most once, then is dropped.
     */
    @Override
    public final void onDismiss() {
        popup = null;
        popupHandle = null;
        pendingState = 0;
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    /**
     * The dialog field is not cleared here; after the user closes a dialog, dismissDialog finds it
     * not showing and returns false.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }

    public PopupWindowHelper(Context context) {
        this.context = context;
    }

    /**
     * Exceptions thrown by dismiss are swallowed and reported as false.
     */
    public final boolean dismissPopup() {
        boolean result;
        try {
            if (popup != null) {
                popup.dismiss();
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * The field is cleared before dismissing, so the dialog is dropped even if dismiss throws;
     * true only when it was showing.
     */
    public final boolean dismissDialog() {
        if (dialog != null) {
            Dialog cur = dialog;
            dialog = null;
            try {
                if (cur.isShowing()) {
                    cur.dismiss();
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }


    /**
     * 弹窗
     *
     * @param newDialog 原始对话框
     */
    public final boolean showDialog(Dialog newDialog) {

        // The old dialog is dismissed even when the new one cannot be shown because the anchor is
        // detached or blocked is set.
        dismissDialog();
        boolean show = false;

        if (ViewCompat.isAttachedToWindow(anchorView) && !blocked) {
            Window window = newDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.token = anchorView.getWindowToken();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(params);
            // Changes how the dialog window interacts with the input method compared with a normal
            // focusable window.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog = newDialog;
            dialog.setOnDismissListener(this);
            dismissPopup();
            try {
                dialog.show();
            } catch (Exception e) {
            }
            // Returns true once the dialog is set up, whether or not show() threw.
            show = true;
        }
        return show;
    }
}
