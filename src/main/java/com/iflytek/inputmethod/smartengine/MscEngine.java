package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;

public final class MscEngine {
    public volatile boolean loginInProgress;
    public String languageCode;
    public String serverUrl;
    public String engineType;
    public MSCSessionInfo sessionInfo;
    public SpeechConfig config;
    public String appId;
    public int timeoutMs;
    public boolean loggedIn;
    private boolean telMissing;
    public char[] sessionHandle;
    public int lastError;
    public boolean audioStarted;
    public byte[] pendingAudio;
    private String nullTerminator;
    public boolean enabled;
    /**
     * Set when the server url changes, so the next scene change logs in again.
     */
    public boolean needRelogin;
    /**
     * The parameters of the last session begun.
     */
    public String sessionParams;
    private Context context;

    public MscEngine(Context ctx) {
        this.serverUrl = null;
        this.engineType = null;
        this.sessionInfo = new MSCSessionInfo();
        this.config = null;
        this.appId = null;
        this.timeoutMs = 5000;
        this.loggedIn = false;
        this.telMissing = false;
        this.sessionHandle = null;
        this.lastError = 0;
        this.audioStarted = false;
        this.pendingAudio = null;
        this.nullTerminator = "\u0000";
        this.enabled = true;
        this.config = new SpeechConfig(ctx);
        this.context = ctx.getApplicationContext();
    }

    public final void logout() {
        if (this.loggedIn) {
            int result = MSC.logout();
            if (DebugLog.isEnabled()) {
                DebugLog.logInfo("MscEngine", "logout result" + " : " + result);
            }

            this.loggedIn = false;
        }
    }

    public final boolean login() {
        if (!this.loggedIn) {
            String prevAppId = appId;
            int prevTimeout = timeoutMs;
            this.loggedIn = false;

            this.appId = prevAppId;
            this.timeoutMs = prevTimeout;
            String newServerUrl = this.serverUrl;
            SpeechConfig config = this.config;
            if (TextUtils.isEmpty(prevAppId)) {
                prevAppId = "YOUR_APP_ID";
            }
            config.serverHost = prevAppId;
            StringBuilder versionUrl = new StringBuilder();
            versionUrl.append("ver=");
            versionUrl.append(config.configCache.versionName);
            versionUrl.append(",");
            versionUrl.append("downfrom");
            versionUrl.append("=");
            versionUrl.append(config.serverPath);
            versionUrl.append(",");
            versionUrl.append("net_type");
            versionUrl.append("=");
            versionUrl.append(config.configCache.getNetworkType().toString());
            versionUrl.append(",");
            versionUrl.append("net_subtype");
            versionUrl.append("=");
            versionUrl.append(config.configCache.getNetworkName());
            versionUrl.append(",");
            versionUrl.append("vad_enable");
            versionUrl.append("=");
            versionUrl.append(false);
            versionUrl.append(",");
            versionUrl.append("auth");
            versionUrl.append("=");
            versionUrl.append(1);
            versionUrl.append(",");
            versionUrl.append("dvc");
            versionUrl.append("=");
            versionUrl.append(config.configCache.getImei());
            versionUrl.append("|");
            versionUrl.append(config.getLocalGrammar());
            versionUrl.append(",");
            versionUrl.append("imei");
            versionUrl.append("=");
            versionUrl.append(config.configCache.getImei());
            versionUrl.append(",");
            String imsiStr = config.configCache.getImsi();
            if (!TextUtils.isEmpty(imsiStr)) {
                versionUrl.append("imsi");
                versionUrl.append("=");
                versionUrl.append(imsiStr);
                versionUrl.append(",");
            }

            versionUrl.append("android_id");
            versionUrl.append("=");
            versionUrl.append(config.configCache.getAndroidId());
            versionUrl.append(",");
            versionUrl.append("sid");
            versionUrl.append("=");
            versionUrl.append(config.getLocalGrammar());
            versionUrl.append(",");
            versionUrl.append("appid");
            versionUrl.append("=");
            versionUrl.append(prevAppId);
            versionUrl.append(",");
            StringBuilder builderOsInfo = new StringBuilder();
            String osManufacturer = DisplayUtils.getBuildProperty("MANUFACTURER");
            if (osManufacturer != null) {
                builderOsInfo.append(",");
                builderOsInfo.append("osmanufact");
                builderOsInfo.append("=");
                builderOsInfo.append(osManufacturer);
            }
            osManufacturer = DisplayUtils.getBuildProperty("MODEL");
            if (osManufacturer != null) {
                builderOsInfo.append(",");
                builderOsInfo.append("osmodel");
                builderOsInfo.append("=");
                builderOsInfo.append(osManufacturer);
            }
            osManufacturer = DisplayUtils.getBuildProperty("PRODUCT");
            if (osManufacturer != null) {
                builderOsInfo.append(",");
                builderOsInfo.append("osproduct");
                builderOsInfo.append("=");
                builderOsInfo.append(osManufacturer);
            }
            builderOsInfo.append(",");
            builderOsInfo.append("osversion");
            builderOsInfo.append("=");
            builderOsInfo.append(Build.VERSION.RELEASE);
            builderOsInfo.append(",");
            builderOsInfo.append("ossystem");
            builderOsInfo.append("=");
            builderOsInfo.append("Android");
            versionUrl.append(builderOsInfo.toString());
            versionUrl.append(",");
            if (!TextUtils.isEmpty(config.cloudGrammar)) {
                versionUrl.append("tel_number");
                versionUrl.append("=");
                versionUrl.append(config.cloudGrammar);
                versionUrl.append(",");
            }

            config.serverAddress = newServerUrl;
            if (!TextUtils.isEmpty(newServerUrl)) {
                versionUrl.append("server_url=");
                versionUrl.append(newServerUrl);
                versionUrl.append(",");
            }

            if (!TextUtils.isEmpty(config.userId)) {
                versionUrl.append("auth_id_usr=");
                versionUrl.append(config.userId);
                versionUrl.append(",");
            }
            versionUrl.append("timeout");
            versionUrl.append("=");
            versionUrl.append(prevTimeout);
            versionUrl.append(this.nullTerminator);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscConfig", "onCreate param = " + versionUrl.toString());
            }

            String loginParams = versionUrl.toString();
            if (TextUtils.isEmpty(this.config.getLocalGrammar())) {
                telMissing = true;
            } else {
                telMissing = false;
            }
            lastError = MSC.login(loginParams.getBytes(), context, DebugLog.isEnabled());
            SpeechLog.appendLog("MSClogin,Err=" + lastError);
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscEngine",
                        "MSClogin Err = " + lastError);
            }

            if (lastError == 0) {
                loggedIn = true;
            }

            if (!loggedIn) {
                SpeechLog.appendLog("InitAgainErr=" + lastError);
                return false;
            }
        } else if (this.telMissing && !TextUtils.isEmpty(this.config.getLocalGrammar())) {
            this.logout();
            return this.login();
        }

        return true;
    }

    public final String endSession(String params) {
        String str = null;
        if (this.sessionHandle != null) {
            str = this.getSessionId();
            SpeechLog.appendLog("MspSid = " + str);
            SpeechLog.appendLog("SessEndBegin" + System.currentTimeMillis());
            MSC.QISRSessionEnd(this.sessionHandle, params.getBytes());
            SpeechLog.appendLog("SessEndEnd" + System.currentTimeMillis());
            this.sessionHandle = null;
        }

        return str;
    }

    public final boolean startSession() {
        if (!this.audioStarted) {
            byte[] emptyAudio = new byte[0];
            this.audioStarted = true;
            return this.writeAudio(emptyAudio, 0, 4);
        }

        return true;
    }

    public final boolean writeAudio(byte[] audioData, int len, int flags) {
        boolean written;
        if (this.sessionHandle != null) {
            int errCode = MSC.QISRAudioWrite(this.sessionHandle, audioData, len, flags, this.sessionInfo);
            this.lastError = this.sessionInfo.errorcode;
            written = errCode == 0;
        } else {
            written = false;
        }

        return written;
    }

    public final int getIntParam(String commandName) {
        int result = 0;
        if (this.sessionHandle != null) {
            int errCode = MSC
                    .QISRGetParam(this.sessionHandle, commandName.getBytes(), this.sessionInfo);
            if (errCode == 0 && this.sessionInfo.buffer != null) {
                String valueStr = new String(this.sessionInfo.buffer).trim();
                if (!TextUtils.isEmpty(valueStr)) {
                    try {
                        result = Integer.parseInt(valueStr);
                    } catch (NumberFormatException ignored) {
                    }
                }

            }
        }

        return result;
    }

    public final String getSessionHandleText() {
        String str = null;
        if (this.sessionHandle != null) {
            str = String.valueOf(this.sessionHandle);
        }

        return str;
    }

    public final String getSessionId() {
        String str = null;
        if (this.sessionHandle != null &&
                MSC.QISRGetParam(this.sessionHandle, "sid".getBytes(),
                        this.sessionInfo) == 0 && this.sessionInfo.buffer != null) {
            str = new String(this.sessionInfo.buffer).trim();
        }

        return str;
    }
}
