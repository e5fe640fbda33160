/*
 * Activity base that lets a subclass supply views during layout inflation and that checks the
 * request codes passed to startIntentSenderForResult. Both onCreateView overloads ask createView
 * first and fall back to the platform inflation when it returns null.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.support.v4.app.SupportActivity;
import android.util.AttributeSet;
import android.view.View;

abstract class FactoryActivity extends SupportActivity {
    /**
     * When true, startIntentSenderForResult skips the 16-bit request code check.
     */
    boolean skipRequestCheck;

    abstract View createView(View parent, String name, Context context, AttributeSet attrs);

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(parent, name, context, attrs);
        return view == null ? super.onCreateView(parent, name, context, attrs) : view;
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createView(null, name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    /**
     * A request code of -1 is always let through, since by the platform convention it asks for no
     * result.
     */
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (!(this.skipRequestCheck || requestCode == -1)) {
            checkRequestCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    /**
     * Rejects any code with a bit set above the low 16 (mask 0xFFFF0000), which includes every
     * negative value; for example 65535 passes, while 65536 and -2 both throw.
     */
    static void checkRequestCode(int requestCode) {
        if ((-65536 & requestCode) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
