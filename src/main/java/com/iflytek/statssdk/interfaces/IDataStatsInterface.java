/*
 * AppProvider forwards the identity, consent, channel and parameter getters and the three result
 * callbacks of this interface to the SDK. When no host is set, AppProvider uses its own fallbacks
 * instead.
 */
package com.iflytek.statssdk.interfaces;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.LogEntity;

import java.util.List;
import java.util.Map;

/**
 * What the host app tells the stats SDK (identity, consent, extra parameters) and hears back from
 * it (uid, anonymous login, config).
 */
public interface IDataStatsInterface {
    void onGetDcConfig(Map<String, GetDcConfig> dcConfigMap);

    /**
     * Like getExtraParams, this gives extra request parameters for the given cmd.
     */
    Map<String, String> getUploadLogExtraParams(Context context, String cmd);

    boolean isBizLogStatEnable();

    String getUUID();

    boolean isPrivacyAgree();

    String getChannelId(Context context);

    String getOriginChannelId(Context context);

    String getBundleInfo(Context context);

    Map<String, String> getExtraParams(Context context, String cmd);

    boolean isMacAddressGetEnable();

    Map<String, Object> getExtrasStatItems(Context context);

    /**
     * AppProvider calls this and the next callback only when a host object is set.
     */
    void onAnonUserInfo(AnonUserInfo anonUserInfo);

    void onUid(String uid);

    String getIpByHost(String hostName);

    String getHisUid(Context context);

    String getHisActiveLog(Context context);

    boolean isOldLogProcessDone(Context context);

    List<LogEntity> getCommonTextLog();

    List<LogEntity> getBlobLog();

    List<LogEntity> getStatsLog();

    List<LogEntity> getMonitorLog();

    List<LogEntity> getNewUserLog();

    void processLogDone(Context context);

    void onLoggerInited();

    String getUserId();

    /**
     * When no host is set, AppProvider reports active statistics as enabled.
     */
    boolean isActiveStatEnable();
}
