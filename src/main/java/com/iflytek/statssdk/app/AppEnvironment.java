/*
 * Holds one process-wide record of app, device and channel details that request-building code
 * reads when it reports statistics. init stores the context and an EnvironmentProvider, resolves
 * the origin channel, and fills most cached identifiers in advance. The lazy getters keep the
 * first non-empty result and return it on later calls. Most device-identifying lookups run only
 * after provider.isPrivacyAgree() returns true, so a value read before consent stays empty and is
 * looked up again on the next call. The provider also supplies feature switches, extra params and
 * the user id; with no provider, both stat switches report enabled.
 */
package com.iflytek.statssdk.app;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.iflytek.inputmethod.smartengine.StringUtil;
import com.iflytek.inputmethod.smartengine.EncodeUtil;
import com.iflytek.inputmethod.smartengine.NetworkUtils;
import com.iflytek.inputmethod.smartengine.PackageUtils2;
import com.iflytek.inputmethod.smartengine.PhoneInfoUtils;
import com.iflytek.inputmethod.smartengine.MacAddressUtils;
import com.iflytek.inputmethod.smartengine.TelephonyUtils2;
import com.iflytek.statssdk.control.ConfigStore;
import com.iflytek.statssdk.internal.provider.EnvironmentProvider;
import com.iflytek.statssdk.storage.SpStorage;
import com.iflytek.statssdk.utils.LogX;
import com.iflytek.statssdk.utils.crypto.CryptoUtil;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppEnvironment {
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one object.
     */
    private static AppEnvironment instance = null;

    /**
     * Static, so the device string is built once per process and then reused.
     */
    private static String buildInfo;
    /**
     * Volatile so a thread calling isInitialized sees the write made at the end of init.
     */
    private volatile boolean initialized;


    private Context context;
    private EnvironmentProvider provider;
    /**
     * Starts as "" so getDeviceSerial's empty check triggers a lookup; setDeviceSerial can replace
     * it at any time.
     */
    private String deviceSerial;
    private String sdkVersion;
    private String appKey;
    private String uuid;
    private String imei;
    private String androidId;
    /**
     * Null means not looked up yet; "" means a consented lookup found nothing, and because only
     * null is checked, that lookup is not repeated.
     */
    private String macAddress;
    private String channelId;
    private String originChannel;
    private String phoneNo;
    /**
     * A concurrent map, so headers can be added or removed from one thread while another reads
     * them.
     */
    private ConcurrentHashMap<String, String> extraHeaders;

    /**
     * Read by getUserId only when no provider is set.
     */
    private String userId;

    private AppEnvironment() {
        deviceSerial = "";
        extraHeaders = new ConcurrentHashMap();
    }

    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    /**
     * The origin channel is tried in this order: the in-memory SpStorage value, then the persisted
     * value (copied back into memory), then the provider's origin channel id, then channelId.
     * channelId is still null here unless setChannelId ran before init. The chosen value is then
     * written to both stores, so later runs stop at an earlier step.
     */
    public final void init(Context context, EnvironmentProvider provider) {
        this.context = context;
        this.provider = provider;

        this.originChannel = SpStorage.getValue("origin_channel");
        if (TextUtils.isEmpty(originChannel)) {
            originChannel = SpStorage.getPersistedValue(context, "origin_channel");
            if (!TextUtils.isEmpty(originChannel)) {
                SpStorage.putValue("origin_channel", originChannel);
            } else {
                if (this.provider != null) {
                    originChannel = this.provider.getOriginChannelId(this.context);
                }
                if (TextUtils.isEmpty(originChannel)) {
                    originChannel = this.channelId;
                }
                SpStorage.putValue("origin_channel", originChannel);
                SpStorage.putPersistedValue(context, "origin_channel", originChannel);
            }
        }

        // These calls run only to fill the caches; their results are discarded.
        getSdkVersion();
        getDeviceSerial();
        getMacAddress();
        getDeviceInfo();
        if (this.provider != null && this.provider.isPrivacyAgree()) {
            // the phone number is stored encrypted
            String phoneNo2 = ConfigStore.getString("phone_no", null);
            if (!TextUtils.isEmpty(phoneNo2)) {
                // Reverses what savePhoneNo stores: decodes the text, then applies
                // CryptoUtil.crypt with the same key bytes.
                phoneNo2 = new String(CryptoUtil.crypt(EncodeUtil.decode(phoneNo2), "phone_no_key".getBytes()));
            } else {
                phoneNo2 = null;
            }
            this.phoneNo = phoneNo2;
            // Adds the SIM state under "sst" to the common params, which RequestConstant merges
            // into every request.
            String simState = String.valueOf(TelephonyUtils2.getSimState(this.context));
            if (!TextUtils.isEmpty(simState)) {
                RequestConstant.putCommonParam("sst", simState);
            }
        }

        // Set last, so isInitialized turns true only after the caches above are filled.
        initialized = true;
    }

    public final Context getContext() {
        return context;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    /**
     * Empty input is ignored, so the key cannot be cleared through this setter.
     */
    public final void setAppKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.appKey = str;
        }
    }

    final String getDeviceSerial() {
        if (TextUtils.isEmpty(deviceSerial) && provider != null) {
            if (provider.isPrivacyAgree()) {
                // The serial comes from PhoneInfoUtils.getAndroidId.
                deviceSerial = PhoneInfoUtils.getAndroidId(context);
            }
        }
        return deviceSerial;
    }

    final String getUuid() {
        // Asks the provider whenever the cached uuid is empty and a provider exists; this lookup
        // does not wait for privacy consent.
        if (!(!TextUtils.isEmpty(uuid) || provider == null)) {
            uuid = provider.getUUID();
        }
        return uuid;
    }

    public final String getImei() {
        if (TextUtils.isEmpty(imei) && provider != null) {
            if (provider.isPrivacyAgree()) {
                // This field is filled from TelephonyUtils2.getSubscriberId.
                imei = TelephonyUtils2.getSubscriberId(context);
            }
        }
        return imei;
    }

    public final String getAndroidId() {
        if (TextUtils.isEmpty(androidId) && provider != null) {
            if (provider.isPrivacyAgree()) {
                // This field is filled from TelephonyUtils2.getDeviceId.
                androidId = TelephonyUtils2.getDeviceId(context);
            }
        }
        return androidId;
    }

    final String getMacAddress() {
        // When the provider turns MAC reading off, "" is returned and the cache is left as it is.
        // With no provider at all, the cached value is returned, which stays null.
        if (provider != null && !provider.isMacAddressGetEnable()) {
            return "";
        }
        if ((macAddress == null) && provider != null) {
            if (provider.isPrivacyAgree()) {
                macAddress = MacAddressUtils.getLocalMacAddress();
                if (macAddress == null) {
                    macAddress = "";
                }
            }
        }
        return macAddress;
    }

    /**
     * Builds "MANUFACTURER|MODEL|PRODUCT|ANDROID<release>|<short>*<long>". For example, 1080x2340
     * portrait and 2340x1080 landscape both end in "1080*2340", and missing display metrics give
     * "0*0".
     */
    public final String getDeviceInfo() {
        // Holds the height; it stays 0 when no display metrics are available.
        int i = 0;
        if (TextUtils.isEmpty(buildInfo)) {
            String prefix = new StringBuilder().append(getBuildProperty("MANUFACTURER"))
                    .append("|").append(getBuildProperty("MODEL"))
                    .append("|").append(getBuildProperty("PRODUCT"))
                    .append("|ANDROID").append(Build.VERSION.RELEASE).toString();
            DisplayMetrics displayMetrics = PhoneInfoUtils.getDisplayMetrics(context);
            int width = displayMetrics != null ? displayMetrics.widthPixels : 0;
            if (displayMetrics != null) {
                i = displayMetrics.heightPixels;
            }
            // smaller side first, so the resolution does not depend on orientation
            String str = width < i ? width + "*" + i : i + "*" + width;
            buildInfo = prefix + "|" + str;
        }
        return buildInfo;
    }

    /**
     * Takes the host package's version name and falls back to "1.1.0" when that is empty. With no
     * context it returns null and caches nothing, so a later call after init tries again.
     */
    public final String getSdkVersion() {
        if (TextUtils.isEmpty(this.sdkVersion)) {
            if (this.context == null) {
                return null;
            }
            String packageName = this.context.getPackageName();
            Context context = this.context;
            this.sdkVersion = PackageUtils2.getVersionName(packageName, context);
            if (TextUtils.isEmpty(this.sdkVersion)) {
                this.sdkVersion = "1.1.0";
            }
        }
        return this.sdkVersion;
    }

    /**
     * Reads a public static Build field by name through reflection. A missing field or a null
     * value (whose toString throws) is caught and gives "". The Build instance is ignored, because
     * Field.get ignores its argument for static fields.
     */
    private static String getBuildProperty(String str) {
        try {
            Field field = Build.class.getField(str);
            Build build = new Build();
            if (field != null) {
                return field.get(build).toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public final EnvironmentProvider getProvider() {
        return provider;
    }

    /**
     * Returns null without a provider; RequestConstant.getMergedParams handles that case.
     */
    final Map<String, String> getExtraParams(String str) {
        if (provider == null) {
            return null;
        }
        return provider.getExtraParams(context, str);
    }

    public final boolean isBizLogStatEnabled() {
        if (provider == null) {
            return true;
        }
        return provider.isBizLogStatEnable();
    }

    public final boolean isActiveStatEnabled() {
        if (provider == null) {
            return true;
        }
        return provider.isActiveStatEnable();
    }

    /**
     * A channelId set through setChannelId wins. Otherwise the provider is asked again on each
     * call, and its answer is not cached.
     */
    public final String getChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        if (this.provider != null) {
            return this.provider.getChannelId(this.context);
        }
        return null;
    }

    public final String getBundleInfo() {
        if (this.provider == null) {
            return null;
        }
        return this.provider.getBundleInfo(this.context);
    }

    final String getOriginChannel() {
        return this.originChannel;
    }

    final String getPhoneNo() {
        return this.phoneNo;
    }

    /**
     * Ignores empty numbers and numbers equal to the current one. A new number is stored only with
     * a provider and consent, and it goes to ConfigStore crypted and encoded so that init can read
     * it back.
     */
    public final void savePhoneNo(String str) {
        if (!(TextUtils.isEmpty(str) || StringUtil.equalsNullSafe(this.phoneNo, str))) {
            if (LogX.isLoggable()) {
                LogX.debugIfEnabled("AppEnvironment", "save new phoneNo:" + str);
            }
            if (provider != null) {
                if (provider.isPrivacyAgree()) {
                    phoneNo = str;
                    ConfigStore.putString("phone_no", TextUtils.isEmpty(str) ? null : EncodeUtil.encode(CryptoUtil.crypt(str.getBytes(), "phone_no_key".getBytes())));
                }
            }
        }
    }

    /**
     * Reads the current cell on every call with no caching; returns "" without consent or when no
     * cell info is available.
     */
    final String getCarrier() {
        if (provider != null) {
            if (provider.isPrivacyAgree()) {
                TelephonyUtils2.CellInfo cellInfo = TelephonyUtils2.getCellInfo(context);
                if (cellInfo != null) {
                    return cellInfo.toCellKey();
                }
            }
        }
        return "";
    }

    public final String getNetworkType() {
        // A connected Wi-Fi network takes precedence over the name NetworkUtils reports.
        return NetworkUtils.isWifiConnected(this.context) ? "wifi" : NetworkUtils.getNetworkTypeName(this.context, false);
    }

    public final String getNetworkSubtypeName() {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(this.context);
        // Type 1 is ConnectivityManager.TYPE_WIFI; with no active network the result is "unknown".
        return info == null ? "unknown" : info.getType() == 1 ? "wifi" : info.getSubtypeName();
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Accepts null or empty, in which case the next getSdkVersion call computes the value again.
     */
    public final void setSdkVersion(String str) {
        this.sdkVersion = str;
    }

    public final void setDeviceSerial(String str) {
        deviceSerial = str;
    }

    public final void setChannelId(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.channelId = str;
        }
    }

    public final Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public final void addExtraHeaders(Map<String, String> map) {
        // ConcurrentHashMap rejects null keys and values, so a null map or entry throws
        // NullPointerException here.
        extraHeaders.putAll(map);
    }

    public final void removeExtraHeaders(String... strArr) {
        for (String remove : strArr) {
            extraHeaders.remove(remove);
        }
    }

    public final void addExtraHeader(String str, String str2) {
        extraHeaders.put(str, str2);
    }

    final String getUserId() {
        // Whenever a provider is set, its id wins over the value from setUserId.
        return provider != null ? provider.getUserId() : userId;
    }

    public final void setUserId(String str) {
        userId = str;
    }

    public final boolean isPrivacyAgreed() {
        return provider != null && provider.isPrivacyAgree();
    }
}
