/*
 * A singleton that exposes device and app facts from DeviceInfoBase. It passes most calls straight
 * through, but returns an empty string for the Android ID, device identifier, device key and MAC
 * address until RunConfig records privacy authorization. RunConfig.init must run before those four
 * getters are called, because RunConfig's reads throw otherwise. The first getInstance call builds
 * the instance from the application context, and later calls ignore their argument.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.util.Pair;

public final class DeviceInfo2 extends DeviceInfoBase implements InfoProvider {

    private static DeviceInfo2 instance = null;
    private DeviceInfo2(Context context) {
        super(context);
        appContext2 = context.getApplicationContext();
    }

    private Context appContext2;

    private String cachedToken = null;
    public String appChannel = "";
    public String cachedValue;
    public String cachedExtra = "";



    /**
     * Synchronized so that threads racing on the first call build only one instance.
     */
    public static synchronized DeviceInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo2(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public final String getSdkVersion() {
        return super.getSdkVersion();
    }
    @Override
    public final String getAndroidId() {
        // The gate is checked on every call, so revoking authorization takes effect at once even
        // though the base class keeps a cached ID.
        return RunConfig.isPrivacyAuthorized() ? super.getAndroidId() : "";
    }
    @Override
    public final String getDeviceIdentifier() {
        return RunConfig.isPrivacyAuthorized() ? super.getDeviceIdentifier() : "";
    }
    @Override
    public final String getDeviceKey() {
        return RunConfig.isPrivacyAuthorized() ? super.getDeviceKey() : "";
    }
    @Override
    public final String getMacAddress(boolean forceRefresh) {
        return RunConfig.isPrivacyAuthorized() ? super.getMacAddress(forceRefresh) : "";
    }
    @Override
    public final int getNetworkType() {
        return super.getNetworkType();
    }
    @Override
    public final String getNetworkName() {
        return super.getNetworkName();
    }
    @Override
    public final String getVersionName() {
        // Returns the package's versionName, or "1.1.0" if the package lookup in the base
        // constructor failed.
        return super.getAppVersionName();
    }
    @Override
    public final String getPlatform() {
        // Returns a literal instead of the base platform field, although both hold "android".
        return "android";
    }
    @Override
    public final String getScreenInfo() {
        return super.getScreenInfo();
    }
    public final String getChannel() {
        // ChannelUtils returns a Pair; it is logged first, and then its second element is returned
        // as the channel string.
        Pair pair = ChannelUtils.getChannel(appContext2);
        ChannelUtils.logError(pair);
        return (String) pair.second;
    }
    @Override
    public final String getDeviceCode() {
        // Repeats the base getDeviceCode logic, giving null whenever getCoreInfo gives null.
        TelephonyUtils2.CellInfo info = super.getCoreInfo();
        return info != null ? info.toCellKey() : null;
    }
    @Override
    public final String getCloudToken() {
        return super.getCloudToken();
    }
}
