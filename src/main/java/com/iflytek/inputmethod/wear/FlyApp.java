/*
 * Application subclass that sets up shared configuration, settings, device info, crash logging,
 * statistics and networking in attachBaseContext, which runs before any component's onCreate. It
 * sets up AutoSize screen adaptation in onCreate. It keeps itself and AppConfig2.DEFAULT in static
 * fields, which other classes reach through getInstance and getAppConfig.
 */
package com.iflytek.inputmethod.wear;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.depend.log.LogConfigImpl;
import com.iflytek.inputmethod.smartengine.AppConfig2;
import com.iflytek.inputmethod.smartengine.CrashLogProxy;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DeviceInfo2;
import com.iflytek.inputmethod.smartengine.EngineConfig3;
import com.iflytek.inputmethod.smartengine.ListenerHolderImpl;
import com.iflytek.inputmethod.smartengine.RunConfig;
import com.iflytek.inputmethod.smartengine.SettingConfig;
import com.iflytek.inputmethod.smartengine.StatsDataImpl;
import com.iflytek.inputmethod.smartengine.StringUtil;
import com.iflytek.statssdk.Logger;

import me.jessyan.autosize.AutoSize;

public class FlyApp extends Application {
    private static AppConfig2 appConfig;
    private static FlyApp instance;
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The instance is assigned first so that code called during the rest of this setup can
        // already reach the app through getInstance.
        instance = this;
        
        DebugLog.setEnabled(false);

        appConfig = AppConfig2.DEFAULT;
        
        ListenerHolderImpl.getInstance().setContext(this);

        // RunConfig must be initialised here, before the terminal UUID is read from it below.
        RunConfig.init(this);
        SettingConfig.init(this);

        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance(this);
        String uuid = RunConfig.getTerminalUuid();
        // A UUID is generated and persisted only when none is stored, so later launches reuse the
        // same value, which is copied into deviceInfo.appChannel on every start.
        if(TextUtils.isEmpty(uuid)){
            uuid = StringUtil.randomUuid();
            RunConfig.setTerminalUuid(uuid);
        }
        deviceInfo.appChannel = uuid;
        
        CrashLogProxy.init(this,new EngineConfig3(){});

        StatsDataImpl statsData = StatsDataImpl.getInstance(this);
        // StatsDataImpl.getInstance(this) runs first, and Logger.init then receives
        // StatsDataImpl.appContext together with that instance.
        Logger.init(StatsDataImpl.appContext, statsData, new LogConfigImpl());

        RequestManager.init(this);
    }

    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        // If the base context returns null, this application object is returned instead, so
        // callers get a non-null context once a base is attached.
        if(context != null){
            return context;
        }
        return this;
    }
    
    public static AppConfig2 getAppConfig() {
        return appConfig;
    }

    public static FlyApp getInstance() {
        return instance;
    }

    /**
     * Hands an object that should now be garbage to the configured watcher.
     */
    public void watch(Object released) {
        appConfig.register(released);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AutoSize.initCompatMultiProcess(this);
        AutoSize.checkAndInit(this);
    }
}
