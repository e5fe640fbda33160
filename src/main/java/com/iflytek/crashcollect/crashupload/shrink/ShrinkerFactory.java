/*
 * Chooses how much of a crash record survives upload, using the strategy value for the current
 * network type (Wi-Fi or mobile) to pick between full and reduced data.
 */
package com.iflytek.crashcollect.crashupload.shrink;

import android.content.Context;

import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.inputmethod.smartengine.NetworkUtils;

/**
 * 收缩器工厂。
 */
public class ShrinkerFactory {

    /**
     * 根据当前用户设置的上传策略，去选择实际使用的收缩器。
     * @return 收缩器。
     * */
    public static DataShrinker createShrinker() {
        Context context = CrashCollector.getContext();
        // Without a context the network can't be checked, so the reduced shrinker is the default.
        if (context == null)
            return new LiteDataShrinker();
        // For example, on mobile with getUploadTypeByMobile() returning 0, neither branch below
        // matches and a LiteDataShrinker is returned.
        int netType = NetworkUtils.isWifiConnected(context) ?
                UserStrategy.getUploadTypeByWifi() :
                UserStrategy.getUploadTypeByMobile();

        // 上传策略为1或2时保留完整数据
        if (netType == 1
                || netType == 2) {
            return new FullDataShrinker();
        }
        return new LiteDataShrinker();
    }

}
