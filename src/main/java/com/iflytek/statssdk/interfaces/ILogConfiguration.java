/*
 * Receives the host's startup settings: app identity and channel, log types by name, log options
 * by control code, retention days, and the event types that need a uid.
 */
package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.options.LogOptions;
import com.iflytek.statssdk.entity.options.LogStructure;

public interface ILogConfiguration {
    void setVersionName(String versionName);

    void setAppId(String appId);

    void setChannelId(String channelId);

    void setDebugMode(boolean debug);

    void addLogType(String type, LogStructure structure);

    void addLogOptions(String controlCode, LogOptions options);

    void setLogValidityDays(int days);

    void addNeedUidEventType(String eventType);
}
