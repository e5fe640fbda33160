/*
 * Public static entry point of the stats SDK. It extends StatsFacade and uses the same shared
 * controller and inited flag. init must run first: it sets up the controller, marks the SDK
 * initialized and then notifies the caller's interface. getGetDcConfig enforces that order by
 * throwing. The other methods here forward editor, bundle, commit-text and bin-log events to the
 * controller, run file uploads while holding the StatsFacade.class monitor, and redirect the
 * request address of individual services through RequestConstant.changeUrl.
 */
package com.iflytek.statssdk;

import android.content.Context;

import com.iflytek.statssdk.app.RequestConstant;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.control.StatsController;
import com.iflytek.statssdk.entity.UploadFileEntity;
import com.iflytek.statssdk.interfaces.FileUploadListener;
import com.iflytek.statssdk.interfaces.IDataStatsInterface;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.internal.provider.AppProvider;
import com.iflytek.statssdk.utils.LogX;

import java.util.Map;

public class Logger extends StatsFacade{
    /**
     * Log SDK的初始化函数。
     *
     * @param context
     * @param externalInterface
     * @param config
     */
    public static void init(Context context, IDataStatsInterface externalInterface, ILogConfig config) {
        // externalInterface is wrapped in an AppProvider even when it is null; only the callback
        // below is guarded against null.
        controller.init(context, new AppProvider(externalInterface), config);
        // This flag is set only after controller.init returns, so if init throws, inited stays
        // false and the getters return null or throw.
        inited = true;
        if(null != externalInterface){
            // The callback runs after inited is true, so code inside onLoggerInited can already
            // call getGetDcConfig.
            externalInterface.onLoggerInited();
        }
    }

    /**
     * BinLog
     *
     * @param appId
     * @param format
     * @param binString
     */
    public static void onBinLog(String appId, String format, String binString) {
        if(LogX.isLoggable()) {
            LogX.info("Logger","onBinLogLog()");
        }
        controller.onBinLog(appId, format, binString);
    }

    /** 编辑器发生改变时调用
     *
     * @param packageName
     */
    public static void onEditorChange(String packageName){
        if(LogX.isLoggable()) {
            LogX.info("Logger","onEditorChange()");
        }
        controller.onEditorChange(packageName);
    }

    /**
     * 应用状态发生变化后调用
     */
    public static void onBundleChange(){
        if(LogX.isLoggable()) {
            LogX.info("Logger","onBundleChange()");
        }
        controller.onBundleChange();
    }

    public static void onCommitText(String packageName){
        if(LogX.isLoggable()){
            LogX.debugIfEnabled("Logger", "onCommitText()");
        }
        controller.onCommitText(packageName);
    }

    /**
     * 获取GetDc配置参数，须在init之后调用
     * @return
     */
    public static Map<String,GetDcConfig> getGetDcConfig(){
        if(LogX.isLoggable()){
            LogX.info("Logger", "getGetDcConfig()");
        }
        // Unlike getUid and getConfigListByFlag, which return null before init, this method fails
        // loudly.
        if(!inited){
            throw new RuntimeException("this method must be called after init method");
        }
        return StatsController.getGetDcConfig();
    }

    public static String uploadFileSync(UploadFileEntity entity){
        if(LogX.isLoggable()){
            LogX.info("Logger", "uploadFileSync()");
        }
        // Holds the same monitor as StatsFacade.uploadFileSync and uploadFileAsync, so no two
        // upload calls start at the same time.
        synchronized (StatsFacade.class) {
            return controller.uploadFileSync(entity);
        }
    }

    public static void uploadFileAsync(UploadFileEntity entity,FileUploadListener uploadListener){
        if(LogX.isLoggable()){
            LogX.info("Logger", "uploadFileAsync()");
        }
        synchronized (StatsFacade.class) {
            controller.uploadFileAsync(entity,uploadListener);
        }
    }

    /**
     * 设置UPMD的请求地址
     */
    public static void setUpmdUrl(String url){
        // The second argument is null for this service and for AnonLogin. For the log upload
        // service it is a boolean that picks the real-time or non-real-time address.
        RequestConstant.changeUrl("9003",null,url);
    }

    /**
     * 设置的AnonLogin服务的请求地址
     */
    public static void setAnonLoginUrl(String url){
        RequestConstant.changeUrl("1017",null,url);
    }

    /**
     * 设置实时上传的日志地址
     */
    public static void setRealTimeUploadUrl(String url){
        // Same service id as setNotRealTimeUploadUrl. true selects the real-time address, false
        // the other.
        RequestConstant.changeUrl("1002",true,url);
    }

    /**
     * 设置非实时上传的日志地址
     */
    public static void setNotRealTimeUploadUrl(String url){
        RequestConstant.changeUrl("1002",false,url);
    }
}
