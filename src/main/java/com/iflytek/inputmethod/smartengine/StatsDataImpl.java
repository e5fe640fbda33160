/*
 * Answers the stats SDK's IDataStatsInterface queries for this app. A synchronized lazy singleton
 * stores the application context in a static field, which the instance methods use to reach
 * DeviceInfo2. Privacy and logging switches come from RunConfig and identifiers from DeviceInfo2;
 * most other queries return null or false. The uid callbacks pass the uid on to CrashLogProxy so
 * that crash reports carry the same id.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.interfaces.IDataStatsInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为了调用统计sdk的api的业务接口实现
 */

public final class StatsDataImpl implements IDataStatsInterface {

    private static final String TAG = "StatsDataImpl";

    /**
     * 上下文
     */
    public static Context appContext;

    private static StatsDataImpl instance;

    /**
     * 单例实现
     *
     * @param context
     * @return
     */
    public static synchronized StatsDataImpl getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance whatever
        // context they pass.
        if (null == instance) {
            instance = new StatsDataImpl(context);
        }
        return instance;
    }

    private StatsDataImpl(Context context) {
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "StatsDataImpl new Instance");
        }
        // The application context is kept rather than the caller's, because the static field
        // outlives any single component.
        appContext = context.getApplicationContext();
    }

    /**
     * DC返回的配置信息的回调
     *
     * @param dcConfigMap
     */
    @Override
    public void onGetDcConfig(Map<String, GetDcConfig> dcConfigMap) {

    }

    /**
     * 获取上报错误日志时附加参数。
     *
     * @param context
     * @param cmd 错误日志cmd
     * @return Map<String params>
     */
    @Override
    public Map<String, String> getUploadLogExtraParams(Context context, String cmd) {
        return null;
    }

    /**
     * 用户是否允许“行为日志”统计
     *
     * @return true或false
     */
    @Override
    public boolean isBizLogStatEnable() {
        DeviceInfo2 qimeiInfo = DeviceInfo2.getInstance(appContext);
        // The answer comes from RunConfig.isBlcBackground() alone.
        boolean enable = RunConfig.isBlcBackground();
        return enable;

    }

    /**
     * 获取GUID
     *
     * @return
     */
    @Override
    public String getUUID() {
        DeviceInfo2 qimeiInfo = DeviceInfo2.getInstance(appContext);
        // The id given to the SDK is DeviceInfo2's appChannel field for the stored application
        // context.
        return qimeiInfo.appChannel;
    }


    /**
     * 用于判断当前是否已同意隐私政策
     *
     * @return
     */
    @Override
    public boolean isPrivacyAgree() {
        //是否同意了隐私政策
        return RunConfig.isPrivacyAuthorized();
    }

    /**
     * 获取渠道号ID
     *
     * @return 渠道号ID
     */
    @Override
    public String getChannelId(Context context) {
        // The channel id is read from the APK through ChannelUtils.
        return DeviceInfo2.getInstance(context).getChannel();
    }

    /**
     * 获取压缩包内的渠道号
     *
     * @return 渠道号ID
     */
    @Override
    public String getOriginChannelId(Context context) {
        return null;
    }

    /**
     * 返回各App自定义的非核心字段
     *
     * @return
     */
    @Override
    public String getBundleInfo(Context context) {

        return null;
    }

    /**
     * 获取数据统计时的额外参数
     *
     * @param context
     * @return Map<String params>
     */
    @Override
    public Map<String, String> getExtraParams(Context context, String cmd) {

        Map<String, String> extraParams = null;
        DeviceInfo2 qimeiInfo = DeviceInfo2.getInstance(context);

        // Without device info no map is built, and null goes back to the SDK.
        if (qimeiInfo == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.logWarn(TAG, "getExtraParams | mAssistHandler is null");
            }
            return extraParams;
        }
        extraParams = new HashMap<String, String>();
        // The map holds one entry, "sid", taken from cachedExtra for any cmd.
        extraParams.put("sid", qimeiInfo.cachedExtra);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "getExtraParams | cmd is: " + cmd);
            DebugLog.logDebug(TAG, "getExtraParams | extraParams is: " + extraParams);
        }
        return extraParams;
    }

    /**
     * 判断是否可以获取用户Mac地址
     *
     * @return
     */
    @Override
    public boolean isMacAddressGetEnable() {
        // The same RunConfig.isPrivacyAuthorized() flag also answers isPrivacyAgree and
        // isActiveStatEnable, so one privacy setting decides all three.
        return RunConfig.isPrivacyAuthorized();
    }

    /**
     * 模块独有的字段封装的接口
     *
     * @param context 上下文信息
     * @return
     */
    @Override
    public Map<String, Object> getExtrasStatItems(Context context) {
        return null;
    }

    /**
     * 匿名用户信息回调
     *
     * @param anonUserInfo
     */
    @Override
    public void onAnonUserInfo(AnonUserInfo anonUserInfo) {

        // A null info or an empty uid is only logged. Otherwise the uid goes to
        // CrashLogProxy.setUid, which reaches the crash SDK only while crash collection is
        // enabled. Unlike in onUid, the uid is not saved in RunConfig.
        if (anonUserInfo != null && !TextUtils.isEmpty(anonUserInfo.getUid())) {
            String uid = anonUserInfo.getUid();
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "anonLogin uid : " + uid
                        + ", isNew = " + anonUserInfo.isNew());
            }
            if (!TextUtils.isEmpty(uid)) {
                // 第三方模块去同步uid
                CrashLogProxy.setUid(uid);
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo(TAG, "anonLogin user info is null or uid is empty");
            }
        }
    }

    /**
     * uid 变化时回调
     *
     * @param uid 最新的uid
     */
    @Override
    public void onUid(String uid) {

        if (!TextUtils.isEmpty(uid)) {
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "handleUid:" + uid);
            }
            // Saved first, so getUserId reads this uid back through RunConfig. An empty uid
            // changes nothing.
            RunConfig.setTerminalUid(uid);
            // 第三方模块去同步uid
            CrashLogProxy.setUid(uid);
        }
    }

    /**
     * 根据域名获取该域名对应的可用ip
     *
     * @param hostName 域名信息
     * @return 可用ip
     */
    @Override
    public String getIpByHost(String hostName) {
        return null;
    }

    /**
     * 获取用户历史uid
     *
     * @param context
     * @return 用户uid
     */
    @Override
    public String getHisUid(Context context) {
        return null;
    }

    /**
     * 获取回传的老sdk的active日志中的内容
     *
     * @param context
     * @return 返回老的active日志的内容
     */
    @Override
    public String getHisActiveLog(Context context) {
        return null;
    }

    /**
     * 判断之前是否保存在专门存储老sdk数据的库中的数据是否已经处理完毕
     *
     * @param context
     * @return true 已处理完，否则false
     */
    @Override
    public boolean isOldLogProcessDone(Context context) {
        return false;
    }

    /**
     * 获取普通text格式Log日志
     *
     * @return LogEntity的列表
     */
    @Override
    public List<LogEntity> getCommonTextLog() {
        // Each log getter in this group returns null, so no stored logs are handed to the SDK from
        // here.
        return null;
    }

    /**
     * 获取Blob类型的log
     *
     * @return LogEntity的列表
     */
    @Override
    public List<LogEntity> getBlobLog() {
        return null;
    }

    /**
     * 获取行为sts日志
     *
     * @return LogEntity的列表
     */
    @Override
    public List<LogEntity> getStatsLog() {
        return null;
    }

    /**
     * 获取monitor系列的log
     *
     * @return LogEntity的列表
     */
    @Override
    public List<LogEntity> getMonitorLog() {
        return null;
    }

    /**
     * 获取newuser的日志
     *
     * @return LogEntity的列表
     */
    @Override
    public List<LogEntity> getNewUserLog() {
        return null;
    }

    /**
     * 当回传老sdk的Log内容完毕后回调该方法，表示该老sdk回传的内容处理完毕
     *
     * @param context
     */
    @Override
    public void processLogDone(Context context) {
    }

    /**
     * 初始化日志SDK结束的回调
     */
    @Override
    public void onLoggerInited() {
    }

    /**
     * 获取用户id（业务方已生成的用户的唯一标识id）
     *
     * @return 用户id
     */
    @Override
    public String getUserId() {
        // Returns the terminal uid that onUid stores through RunConfig.setTerminalUid.
        return RunConfig.getTerminalUid();
    }

    /**
     * 判断是否上报第三方信息
     *
     * @return true 上报，false不上报
     *
     */
    @Override
    public boolean isActiveStatEnable() {
        return RunConfig.isPrivacyAuthorized();
    }
}
