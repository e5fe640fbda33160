/*
 * Shows toasts through ToastHelper while the AutoSize density adaptation is switched off, then
 * turns it back on with a 160 width base. SingletonHolder creates a single ToastUtils eagerly when
 * that holder class loads; the static show methods do not use it.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.widget.Toast;

import me.jessyan.autosize.AutoSizeCompat;

public final class ToastUtils {

    public Toast toast;

    private ToastUtils() {
    }

    public static final class SingletonHolder {
        private static ToastUtils instance = new ToastUtils();

        public static ToastUtils getInstance() {
            return instance;
        }
    }

    /**
     * 对Toast的简易封装.
     */
    public static void showToast(final Context context, final CharSequence format) {
        // Adaptation is cancelled before showing so the toast is not laid out with the width-based
        // density, and it is restored afterwards.
        AutoSizeCompat.cancelAdapt(context.getResources());
        ToastHelper.show(context, format, false);
        AutoSizeCompat.autoConvertDensityBaseOnWidth(context.getResources(), 160f);
    }

    /**
     * showToastRes.
     *
     * @param context context
     * @param format  format
     */
    public static void showToastRes(final Context context, final int format) {
        AutoSizeCompat.cancelAdapt(context.getResources());
        if (context != null) {
            ToastHelper.show(context, context.getString(format), false);
        }
        AutoSizeCompat.autoConvertDensityBaseOnWidth(context.getResources(), 160f);
    }
}
