/*
 * Reacts to connectivity broadcasts by scheduling a delayed network check on the monitor's
 * handler, so a burst of broadcasts collapses into a single check.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    /**
     * Constructor of NetworkChangeReceiver.
     */
    NetworkChangeReceiver(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //适当延时后发送网络改变消息处理
            if (this.monitor.networkChangeDelayTime <= 0) {
                // This runs only while the stored delay is not positive: the clock's value is
                // used, or 100 ms when the clock is absent or returns 0 or less, and that value is
                // then kept.
                if (this.monitor.clock != null) {
                    long time = this.monitor.clock.getTimeMillis();
                    this.monitor.networkChangeDelayTime = time <= 0 ? 100 : time;
                } else {
                    this.monitor.networkChangeDelayTime = 100;
                }
            }

            // The handler is created on the first broadcast and keeps that broadcast's context for
            // all later checks.
            this.monitor.handler = this.monitor.handler == null ? new NetworkMonitor.NetworkChangeHandler(
                    context, this.monitor) : this.monitor.handler;
            DnsLog.debug("networkChange, networkChangeDelayTime" + " = "
                    + this.monitor.networkChangeDelayTime);
            //发送网络改变消息
            this.monitor.handler.removeMessages(1);
            // The pending check was removed just before this new one is posted, so every broadcast
            // restarts the delay.
            this.monitor.handler.sendEmptyMessageDelayed(1, this.monitor.networkChangeDelayTime);
        }
    }

}
