package com.iflytek.statssdk.interfaces;

import android.content.Context;

/**
 * The host's log configuration, applied once when the SDK starts.
 */
public interface ILogConfig {
    void initConfig(Context context, ILogConfiguration configuration);
}
