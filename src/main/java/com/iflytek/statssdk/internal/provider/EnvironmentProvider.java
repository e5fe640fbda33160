/*
 * The SDK reads host identity, channel, consent and extra parameters through these getters.
 * Results go back through three callbacks. AppProvider is the implementation that backs them with
 * IDataStatsInterface.
 */
package com.iflytek.statssdk.internal.provider;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;

import java.util.Map;

/**
 * The host facts the SDK reads, and the results it hands back.
 */
public interface EnvironmentProvider {
    String getOriginChannelId(Context context);

    boolean isPrivacyAgree();

    String getUUID();

    boolean isMacAddressGetEnable();

    Map<String, String> getExtraParams(Context context, String cmd);

    boolean isBizLogStatEnable();

    boolean isActiveStatEnable();

    String getChannelId(Context context);

    String getBundleInfo(Context context);

    String getUserId();

    void onAnonUserInfo(AnonUserInfo anonUserInfo);

    void onUid(String uid);

    void onGetDcConfig(Map<String, GetDcConfig> dcConfigMap);
}
