package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: the one shown before is cancelled, and the new one is kept in
 * ToastUtils' singleton.
 */
public final class ToastHelper {

    public static Toast show(Context context, CharSequence text, boolean longDuration) {
        ToastUtils holder = ToastUtils.SingletonHolder.getInstance();
        if (holder.toast != null) {
            holder.toast.cancel();
        }
        holder.toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        holder.toast.show();
        return holder.toast;
    }
}
