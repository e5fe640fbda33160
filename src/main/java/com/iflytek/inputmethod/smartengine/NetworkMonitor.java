/*
 * Process-wide, lazily created holder for network-change state: the broadcast receiver, the
 * listener list, the debounce delay and the handler. NetworkChangeReceiver posts delayed messages
 * to NetworkChangeHandler. On the main thread, the handler checks the active network and calls
 * every listener when the network is connected.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络监听器
 *
 */
public class NetworkMonitor {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static NetworkMonitor instance = null;

    /**
     * 注册网络状态接收
     */
    public BroadcastReceiver receiver = new NetworkChangeReceiver(this);
    /**
     * is net work connect.
     */
    public boolean connected = false;

    /**
     * Whether receiver is registered with the application context.
     */
    public boolean registered = false;

    /**
     * 网络状态监听列表
     */
    public List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    /**
     * Network change delay 
     */
    long networkChangeDelayTime;

    /**
     * 提供网络变化处理的延时
     */
    public Clock clock;

    /**
     * Created by NetworkChangeReceiver; null until the first connectivity broadcast.
     */
    NetworkChangeHandler handler;

    private NetworkMonitor() {
    }

    /**
     * 网络变换监听器
     *
     * @return instance
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public interface NetworkListener {

        /**
         * 网络已连接时的回调.
         */
        void onNetworkConnected(Context context);
    }

    static final class NetworkChangeHandler extends Handler {

        /**
         * Context
         */
        private Context context;
        
        /**
         * NetworkMonitor
         */
        private NetworkMonitor monitor;

        public NetworkChangeHandler(final Context context, final NetworkMonitor monitor) {
            // Bound to the main looper, so listeners run on the main thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            this.context = context;
            this.monitor = monitor;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();

            // Connected means an active network exists and reports itself available; every message
            // triggers this check, whatever its what value.
            boolean connected = netInfo != null && netInfo.isAvailable();
            for (NetworkListener listener : this.monitor.listeners) {
                if (connected) {
                    DnsLog.debug("监听网络状态，当前网络已连接!");
                    // Listeners are called only on connection; a disconnect is just logged once
                    // per listener.
                    listener.onNetworkConnected(context);
                } else {
                    DnsLog.debug("监听网络状态，当前网络已断开!");
                }
            }
        }

    }

}
