/*
 * Forwards each EnvironmentProvider call to the host's IDataStatsInterface whenever a host is set.
 * Without a host, getters return null, each boolean check uses its own fallback, and callbacks are
 * dropped.
 */
package com.iflytek.statssdk.internal.provider;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.interfaces.IDataStatsInterface;

import java.util.Map;

/**
 * The host's IDataStatsInterface as the SDK's provider. With no host interface the SDK's defaults
 * apply: statistics enabled, no consent, no identity.
 */
public final class AppProvider implements EnvironmentProvider {

    /**
     * May be null, so every method checks it before use.
     */
    private final IDataStatsInterface host;

    public AppProvider(IDataStatsInterface host) {
        this.host = host;
    }

    @Override
    public String getOriginChannelId(Context context) {
        return host != null ? host.getOriginChannelId(context) : null;
    }

    @Override
    public boolean isPrivacyAgree() {
        // The && short-circuits on a null host to false, so consent is never assumed.
        return host != null && host.isPrivacyAgree();
    }

    @Override
    public String getUUID() {
        return host != null ? host.getUUID() : null;
    }

    @Override
    public boolean isMacAddressGetEnable() {
        // Without a host this is false, so MAC reading stays off.
        return host != null && host.isMacAddressGetEnable();
    }

    @Override
    public Map<String, String> getExtraParams(Context context, String cmd) {
        return host != null ? host.getExtraParams(context, cmd) : null;
    }

    @Override
    public boolean isBizLogStatEnable() {
        // The || short-circuits on a null host to true, so business log stats stay on.
        return host == null || host.isBizLogStatEnable();
    }

    @Override
    public boolean isActiveStatEnable() {
        // Same fallback as isBizLogStatEnable: true when there is no host.
        return host == null || host.isActiveStatEnable();
    }

    @Override
    public String getChannelId(Context context) {
        return host != null ? host.getChannelId(context) : null;
    }

    @Override
    public String getBundleInfo(Context context) {
        return host != null ? host.getBundleInfo(context) : null;
    }

    @Override
    public String getUserId() {
        return host != null ? host.getUserId() : null;
    }

    @Override
    public void onAnonUserInfo(AnonUserInfo anonUserInfo) {
        // Without a host the result is dropped, and the SDK gets no error.
        if (host != null) {
            host.onAnonUserInfo(anonUserInfo);
        }
    }

    @Override
    public void onUid(String uid) {
        if (host != null) {
            host.onUid(uid);
        }
    }

    @Override
    public void onGetDcConfig(Map<String, GetDcConfig> dcConfigMap) {
        if (host != null) {
            host.onGetDcConfig(dcConfigMap);
        }
    }
}
