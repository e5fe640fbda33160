/*
 * Shows the over-length toast and routes dialogs into the input panel's popup helper, but only
 * while the input view is on screen. ImeManager2 must set the ime field before interceptDialog is
 * called.
 */
package com.iflytek.inputmethod.smartengine;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.InputMethodService;

import com.iflytek.inputmethod.wear.xiaomi.R;

import me.jessyan.autosize.AutoSizeCompat;

public final class ImeDialogHelper implements DialogHandler {

    private InputMethodService service;
    InputPanelManager ime;

    public ImeDialogHelper(InputMethodService service) {
        this.service = service;
    }

    @Override
    public void onDismiss() {
        // 提示达到最大字数
        String tip = service.getString(R.string.toast_exceed_max_tip);
        ToastUtils toastUtils = ((ToastUtils.SingletonHolder) null).getInstance();
        Context context = service;
        // Density adaptation is cancelled so the toast is built with the system metrics, then
        // restored on a 160 base width right after.
        AutoSizeCompat.cancelAdapt(context.getResources());
        toastUtils.toast = ToastHelper.show(context, tip, true);
        AutoSizeCompat.autoConvertDensityBaseOnWidth(context.getResources(), 160.0F);
    }

    @Override
    public boolean interceptDialog(Dialog dialog) {
        InputPanelManager m = ime;
        // ime is dereferenced without a check, so this requires the field to be set. A null dialog
        // or a hidden or absent input view returns false, which the privacy-prompt retry in
        // ImeManager2 treats as a failed attach.
        if (dialog != null && m.inputView != null && m.inputView.isShown()) {
            PopupWindowHelper h = m.popupHelper;
            return h.showDialog(dialog);
        }
        return false;
    }
}
