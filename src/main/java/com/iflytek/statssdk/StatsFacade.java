/*
 * Static facade over one shared StatsController. Each public method logs its name when LogX allows
 * it, then forwards to that controller or to StatsController's static extra-parameter methods. The
 * inited flag is set by Logger.init, and getUid and getConfigListByFlag read it, returning null
 * until then. The event overloads narrow down to the two controller.onEvent forms, one taking a
 * String payload and one taking a key/value map. Missing appIds are filled from the eventId, null
 * labels are replaced, and JSON payloads are turned into strings. Active events hold the
 * Logger.class monitor, while file uploads hold StatsFacade.class.
 */
package com.iflytek.statssdk;

import android.text.TextUtils;

import com.iflytek.statssdk.control.StatsController;
import com.iflytek.statssdk.entity.UploadFileEntity;
import com.iflytek.statssdk.interfaces.FileUploadListener;
import com.iflytek.statssdk.interfaces.IConfigChangeListener;
import com.iflytek.statssdk.utils.LogX;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StatsFacade {
    /**
     * A single controller is created when the class loads and is shared with Logger, so every call
     * in the process reaches the same instance.
     */
    static StatsController controller = new StatsController();
    /**
     * Written only by Logger.init; release does not reset it.
     */
    static boolean inited = false;

    public static void setExtraParams(HashMap<String, String> extraParams) {
        // A null or empty map is dropped without any call to the controller, so it cannot clear
        // earlier extra params.
        if (null != extraParams && !extraParams.isEmpty()) {
            if(LogX.isLoggable()) {
                LogX.debugIfEnabled("Logger", "setExtraParams(), extraParams is " + extraParams);
            }
            controller.setExtraParams(extraParams);
        }
    }
    /**
     * 获取当前的UID
     *
     * @return 当前的用户ID，未初始化时返回null
     */
    public static String getUid() {
        if(LogX.isLoggable()) {
            LogX.info("Logger", "getUid()");
        }
        // Guarded by inited, so a call made before Logger.init returns null instead of reaching
        // the controller.
        return inited?controller.getUid(): null;
    }

    public static void onActiveEvent(){
        if(LogX.isLoggable()) {
            LogX.info("Logger","onActiveEvent()");
        }
        // The one-argument overload locks Logger.class again. Java monitors are reentrant, so
        // holding the lock twice here does not deadlock.
        synchronized (Logger.class) {
            onActiveEvent("active");
        }
    }

    public static void onActiveEvent(String eventName){
        if(LogX.isLoggable()) {
            LogX.info("Logger","onActiveEvent(), eventName is "+eventName);
        }
        synchronized (Logger.class) {
            // Only the event name is passed; the other four controller arguments are always null
            // from this facade.
            controller.onActiveEvent(eventName, null, null, null, null);
        }
    }

    /**
     * 自动添加后缀 __immediately
     */
    public static void onRealTimeEvent(String appId, String eventId, String label, Map<String, String> keyvals) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "onRealTimeEvent");
        }
        // A null label becomes "", so the suffix still applies: null gives "__immediately" and
        // "send" gives "send__immediately".
        if (null == label) {
            label = "";
        }
        onEvent(appId, eventId, label + "__immediately", keyvals);
    }

    /**
     * 自动添加后缀 __immediately
     */
    public static void onRealTimeEvent(String appId, String eventId, String label, String paramSt) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "onRealTimeEvent");
        }
        if (null == label) {
            label = "";
        }
        // This is the same suffix rule as the map overload, but it sends the payload as a single
        // string.
        onEvent(appId, eventId, label + "__immediately", paramSt);
    }

    public static void onStatsEvent(String key, int ret) {
        // Both the appId and the eventId are fixed to "statlog", and key becomes the label.
        onStatsEvent("statlog", "statlog", key, ret);
    }

    public static void onEvent(String eventId, String label, Map<String, String> keyvals) {
        // When no appId is given, the eventId is used as the appId too. For example, onEvent("x",
        // "l", map) becomes onEvent("x", "x", "l", map).
        onEvent(eventId, eventId, label, keyvals);
    }

    public static void onEvent(String eventId, String label, String paramSt) {
        onEvent(eventId, eventId, label, paramSt);
    }

    public static void onStatsEvent(String appId, String eventId, String label, int flowNum) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "onStatsEvent()");
        }
        controller.onStatsEvent(appId, eventId, label, flowNum);
    }

    public static void onEvent(String appId, String eventId, String label, String param) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "onEvent()");
        }
        controller.onEvent(appId, eventId, label, param);
    }

    public static void onEvent(String appId, String eventId, String label, Map<String,String> keyvals) {
        if(LogX.isLoggable()) {
            LogX.info("Logger","onEvent()");
        }
        controller.onEvent(appId, eventId, label, keyvals);
    }

    public static void onEventList(String appId, String eventId, String param) {
        // A list event is a plain string event with a null label. Unlike onRealTimeEvent, this
        // path does not replace a null label.
        onEvent(appId, eventId, null, param);
    }

    public static void onEvent(String appId, String eventId, String label, JSONObject param) {
        // A null JSONObject is dropped silently; otherwise it is sent as its toString() text
        // through the String overload.
        if (null == param) {
            return;
        }
        onEvent(appId, eventId, label, param.toString());
    }

    public static void upload(String serviceName){
        if(LogX.isLoggable()) {
            LogX.info("Logger","uploadLog()");
        }
        controller.upload(serviceName);
    }

    /**
     * 释放资源
     */
    public static void release() {
        if(LogX.isLoggable()) {
            LogX.info("Logger","release()");
        }
        controller.release();
    }

    /**
     * 注册配置变更的监听
     * @param listener
     */
    public static void addConfigChangeListener(IConfigChangeListener listener) {
        // A null filters value is passed on to the controller.
        addConfigChangeListener(listener, null);
    }

    /**
     * 监听各项配置项的变更
     * @param listener
     * @param filters
     */
    public static void addConfigChangeListener(IConfigChangeListener listener, String filters) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "addConfigChangeListener()");
        }
        controller.addConfigChangeListener(listener, filters);
    }

    /**
     * 取消该监听
     * @param listener
     */
    public static void removeConfigChangeListener(IConfigChangeListener listener) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "removeConfigChangeListener()");
        }
        controller.removeConfigChangeListener(listener);
    }

    /**
     * 按flag获取配置项
     *
     * @param flag
     * @return 对应的配置列表，未初始化时返回null
     */
    public static List<Map> getConfigListByFlag(String flag) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "getConfigListByFlag()");
        }
        // Returns null before init instead of asking the controller.
        return inited?controller.getConfigListByFlag(flag):null;
    }

    /**
     * 添加需要上传的数据结构
     * @param className
     * @param structCode
     */
    public static void addLogStructure(String className, int structCode) {
        if (LogX.isLoggable()) {
            LogX.info("Logger", "getConfigListByFlag()");
        }
        controller.addLogStructure(className, structCode);
    }

    public static boolean isInited() {
        return inited;
    }

    public static void uploadFileSync(UploadFileEntity entity, FileUploadListener uploadListener) {
        LogX.info("Logger", "uploadFileSync()");
        // Uses the same monitor as Logger's upload methods, so this listener-taking sync upload is
        // serialized with them.
        synchronized (StatsFacade.class) {
            controller.uploadFileSync(entity, uploadListener);
        }
    }

    /*增加上传的公参
     */
    public static void addLogExtraParam(Map<String, String> paramMap) {
        if(LogX.isLoggable()){
            LogX.info("Logger", "addLogExtraParam() :"+paramMap);
        }
        // A null map is ignored. Entries are added through StatsController's static method, not
        // through the shared instance.
        if(null != paramMap ) {
            StatsController.addLogExtraParam(paramMap);
        }
    }

    public static void addLogExtraParam(String param, String val) {
        if(LogX.isLoggable()){
            LogX.info("Logger", "addLogExtraParam() :"+param+" : "+val);
        }
        // A null or empty key is ignored, but the value is passed on as given, even when it is
        // null.
        if(!TextUtils.isEmpty(param)) {
            StatsController.addLogExtraParam(param, val);
        }
    }

    public static void removeLogExtraParam(String... paramArray) {
        if(LogX.isLoggable()){
            LogX.info("Logger", "removeLogExtraParam() :"+ paramArray);
        }
        if(null != paramArray ) {
            // Only a null array reference is filtered out here; the names inside it go to
            // StatsController unchecked.
            StatsController.removeLogExtraParam(paramArray);
        }
    }

    /**
     * @param uuid
     */
    public static void setUserId(String uuid) {
        // A null or empty uuid is ignored, so this method cannot clear a user id that was set
        // earlier.
        if (!TextUtils.isEmpty(uuid) ) {
            controller.setUserId( uuid);
        }
    }
}
