/*
 * Turns the system's phone-state broadcast into TelephonyManager call-state codes for a subclass
 * to handle.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Phone call state, as the system broadcasts it.
 */
public final class PhoneStateUtils {
    private PhoneStateUtils() {
    }

    /**
     * Receives android.intent.action.PHONE_STATE and reports the state as one of TelephonyManager's
     * CALL_STATE_IDLE, CALL_STATE_RINGING and CALL_STATE_OFFHOOK.
     */
    public abstract static class CallStateReceiver extends BroadcastReceiver {

        /**
         * Called once for each broadcast whose state extra matched, so a repeated broadcast of the
         * same state calls it again.
         */
        public abstract void onCallStateChanged(int state);

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra, or any value other than the three known strings, ends here without
            // a callback, so subclasses see only mapped states.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                onCallStateChanged(TelephonyManager.CALL_STATE_RINGING);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                onCallStateChanged(TelephonyManager.CALL_STATE_IDLE);
            }
        }
    }
}
