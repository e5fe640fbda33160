/*
 * Supplies the device and client fields that outgoing requests carry, either as a CommonRequest
 * message or as an XML request string. Both builders first call refreshClientInfo on one shared,
 * lazily created ClientInfo. That call rewrites the per-call fields every time and fills the rest
 * only while they are still empty, so those are looked up once and then reused. The
 * getCommonProtos overloads all end in buildCommonRequest, while packXmlData serves the XML path.
 * Every DeviceInfo2 lookup passes the stored context, which stays null until setContext runs.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.entity.ClientInfo;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest;
import com.iflytek.inputmethod.blc.pb.wrapper.ClientInfoWrapper;

import java.util.Map;

public final class ClientInfoProvider implements ClientInfoWrapper {

    /**
     * Application context stored by setContext and handed to every DeviceInfo2 lookup in this
     * class.
     */
    private Context context;

    public ClientInfoProvider() {
    }

    private static ClientInfoProvider instance;

    /**
     * Returns the shared provider and creates it on the first call; the public constructor still
     * allows separate instances, each with its own ClientInfo.
     */
    public static ClientInfoProvider getInstance() {
        if (instance == null) {
            instance = new ClientInfoProvider();
        }
        return instance;
    }

    public final void setContext(Context context) {
        // Keeps the application context rather than the given one, so the provider does not hold
        // on to an activity or service; a null argument throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the ClientInfo on first use and returns that same object on every later call, so all
     * refreshes and builds share one set of fields.
     */
    private synchronized ClientInfo getClientInfo() {
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
        }
        return clientInfo;
    }

    @Override
    public final String getChannelId() {
        // Reads the channel from DeviceInfo2 on each call instead of using the cached
        // clientInfo.mChannelId.
        return DeviceInfo2.getInstance(context).getChannel();
    }

    @Override
    public final CommonRequest getCommonProtos() {
        // With no scene and a null trace id, the built request gets the scene "undefine" and a
        // fresh random trace id.
        return getCommonProtos(null, null);
    }

    @Override
    public final CommonRequest getCommonProtos(String callScene) {
        return getCommonProtos(callScene, null);
    }

    @Override
    public final CommonRequest getCommonProtos(String callScene, String traceId) {
        return buildCommonRequest(callScene, traceId);
    }

    /**
     * Copies each non-empty ClientInfo field into a new message and leaves empty or null fields at
     * the message defaults. For example, before privacy authorization mImei is still empty, so
     * imei is not set.
     */
    private CommonRequest buildCommonRequest(String callScene, String traceId) {
        if (clientInfo == null) {
            clientInfo = getClientInfo();
        }
        // The refresh runs before copying so that uid, user id, sid, state and network name
        // reflect current values rather than those of the previous request.
        refreshClientInfo();

        CommonRequest commonRequest = new CommonRequest();
        // Any exception while copying is swallowed; fields set before it stay set, and the message
        // still gets its scene and trace id.
        try {
            if (!TextUtils.isEmpty(clientInfo.mAppId)) {
                commonRequest.appId = clientInfo.mAppId;
            }
            if (!TextUtils.isEmpty(clientInfo.mUid)) {
                commonRequest.uid = clientInfo.mUid;
            }
            if (!TextUtils.isEmpty(clientInfo.mImei)) {
                commonRequest.imei = clientInfo.mImei;
            }
            if (!TextUtils.isEmpty(clientInfo.mMac)) {
                commonRequest.mac = clientInfo.mMac;
            }
            if (!TextUtils.isEmpty(clientInfo.mImsi)) {
                commonRequest.imsi = clientInfo.mImsi;
            }
            if (!TextUtils.isEmpty(clientInfo.mOsid)) {
                commonRequest.osid = clientInfo.mOsid;
            }
            if (!TextUtils.isEmpty(clientInfo.mUserAgent)) {
                commonRequest.ua = clientInfo.mUserAgent;
            }
            if (!TextUtils.isEmpty(clientInfo.mVersion)) {
                commonRequest.version = clientInfo.mVersion;
            }
            if (!TextUtils.isEmpty(clientInfo.mChannelId)) {
                commonRequest.df = clientInfo.mChannelId;
            }
            if (!TextUtils.isEmpty(clientInfo.mCaller)) {
                commonRequest.caller = clientInfo.mCaller;
            }
            if (!TextUtils.isEmpty(clientInfo.mCpuSerial)) {
                commonRequest.cpu = clientInfo.mCpuSerial;
            }
            if (!TextUtils.isEmpty(clientInfo.mAndroidId)) {
                commonRequest.androidId = clientInfo.mAndroidId;
            }
            if (!TextUtils.isEmpty(clientInfo.mMobileCellInfo)) {
                commonRequest.cellId = clientInfo.mMobileCellInfo;
            }
            if (!TextUtils.isEmpty(clientInfo.mState)) {
                commonRequest.state = clientInfo.mState;
            }
            if (!TextUtils.isEmpty(clientInfo.mUserId)) {
                commonRequest.userId = clientInfo.mUserId;
            }
            if (!TextUtils.isEmpty(clientInfo.mSid)) {
                commonRequest.sid = clientInfo.mSid;
            }
            if (!TextUtils.isEmpty(clientInfo.mAllApnType)) {
                commonRequest.ap = clientInfo.mAllApnType;
            }
            if (!TextUtils.isEmpty(clientInfo.mBundleInfo)) {
                commonRequest.bundleInfo = clientInfo.mBundleInfo;
            }
        } catch (Exception e) {

        }

        // A null or empty scene is replaced by the literal "undefine", so callScene is never left
        // unset.
        if (!TextUtils.isEmpty(callScene)) {
            commonRequest.callScene = callScene;
        } else {
            commonRequest.callScene = "undefine";
        }

        // Only null triggers a new UUID; an empty trace id passes this check, then fails the next
        // one, so the message keeps its default trace id.
        if (traceId == null) {
            traceId = StringUtil.randomUuid();
        }
        if (!TextUtils.isEmpty(traceId)) {
            commonRequest.traceId = traceId;
        }
        return commonRequest;
    }

    /**
     * The one ClientInfo shared by both request builders and rewritten by refreshClientInfo.
     */
    private ClientInfo clientInfo;

    @Override
    public final String packXmlData(String cmd, Map<String, Object> map) {
        if (clientInfo == null)
            clientInfo = getClientInfo();

        refreshClientInfo();

        XmlBuilder xmlBuilder = new XmlBuilder();

        String xml = null;
        try {
            XmlNode root = xmlBuilder.createNode("request"); //根节点request
            XmlNode cmdChild = root.child("cmd"); //命令字
            cmdChild.value = cmd;
            XmlNode base = root.child("base");
            XmlNode param = root.child("param");
            base.child("aid").value = clientInfo.mAppId;
            base.child("imei").value = clientInfo.mImei;
            base.child("imsi").value = clientInfo.mImsi;
            base.child("caller").value = clientInfo.mCaller;
            base.child("osid").value = clientInfo.mOsid;
            base.child("ua").value = clientInfo.mUserAgent;
            base.child("version").value = clientInfo.mVersion;
            base.child("df").value = clientInfo.mChannelId;
            base.child("uid").value = clientInfo.mUid;
            base.child("uuid").value = clientInfo.mUuid;
            base.child("mac").value = clientInfo.mMac;
            base.child("cpu").value = clientInfo.mCpuSerial;
            base.child("androidid").value = clientInfo.mAndroidId;
            base.child("cellid").value = clientInfo.mMobileCellInfo;
            // The language element comes from the current locale's string form, not from
            // ClientInfo.
            base.child("lg").value = DateUtil.getLocale().toString();

            base.child("bundleInfo").value = clientInfo.mBundleInfo;
            base.child("uniqueid").value = clientInfo.mUniqueId;
            // The state element is written only for the "getconfig" command.
            if ("getconfig".equals(cmd)) {
                base.child("state").value = clientInfo.mState;
            }
            base.child("userid").value = clientInfo.mUserId;
            base.child("sid").value = clientInfo.mSid;
            base.child("ap").value = clientInfo.mAllApnType;
            // Each XML request gets its own random trace id; this path offers no way for a caller
            // to pass one.
            base.child("traceid").value = StringUtil.randomUuid();

            if (map != null) {
                for (String key : map.keySet()) {
                    // Each map entry becomes one param child; String.valueOf turns a null value
                    // into the text "null".
                    param.child(key).value = String.valueOf(map.get(key));
                }
            }
            xml = XmlWriter.serialize(xmlBuilder);
        } catch (Exception e) {

            // Logging the writer's last error and reporting the exception happen only when debug
            // logging is on; otherwise the failure is silent and null is returned.
            if (DebugLog.isEnabled()) {
                String msg = XmlWriter.lastError;
                if (msg != null) {
                    DebugLog.logDebug("BLC", msg);
                }
                CrashLogProxy.reportException(e);
            }
            xml = null;
        }
        return xml;
    }

    /**
     * The first eight assignments overwrite their fields on every call. The fields below are
     * filled only while empty, so once set they persist for the life of the provider. IMEI, MAC,
     * IMSI and Android id also wait for RunConfig.isPrivacyAuthorized(), so before that they stay
     * empty and the proto path leaves them out.
     */
    private synchronized void refreshClientInfo() {
        clientInfo = getClientInfo();
        clientInfo.mUid = RunConfig.getTerminalUid();
        clientInfo.mUserId = RunConfig.getReservedValue();
        clientInfo.mUuid = RunConfig.getTerminalUuid();
        clientInfo.mCaller = DeviceInfo2.getInstance(context).cachedValue;

        clientInfo.mSid = RunConfig.getReservedExtraValue();

        clientInfo.mState = DeviceInfo2.getInstance(context).getSdkVersion();
        clientInfo.mAllApnType = DeviceInfo2.getInstance(context).getNetworkName();
        clientInfo.mUniqueId = DeviceInfo2.getInstance(context).getFileDeviceId();
        // An empty app id falls back to a fixed string, so the app id field is never empty after a
        // refresh.
        if (TextUtils.isEmpty(clientInfo.mAppId)) {
            DeviceInfo2.getInstance(context);
            clientInfo.mAppId = "YOUR_APP_ID";
        }
        if (TextUtils.isEmpty(clientInfo.mImei) && RunConfig.isPrivacyAuthorized()) {
            clientInfo.mImei = DeviceInfo2.getInstance(context).getDeviceIdentifier();
        }
        if (TextUtils.isEmpty(clientInfo.mMac) && RunConfig.isPrivacyAuthorized()) {
            clientInfo.mMac = DeviceInfo2.getInstance(context).getMacAddress(false);
        }
        if (TextUtils.isEmpty(clientInfo.mImsi) && RunConfig.isPrivacyAuthorized()) {
            clientInfo.mImsi = DeviceInfo2.getInstance(context).getDeviceKey();
        }
        if (TextUtils.isEmpty(clientInfo.mOsid)) {
            clientInfo.mOsid = DeviceInfo2.getInstance(context).getPlatform();
        }
        if (TextUtils.isEmpty(clientInfo.mUserAgent)) {
            clientInfo.mUserAgent = DeviceInfo2.getInstance(context).getScreenInfo();
        }
        if (TextUtils.isEmpty(clientInfo.mVersion)) {
            clientInfo.mVersion = DeviceInfo2.getInstance(context).getVersionName();
        }
        if (TextUtils.isEmpty(clientInfo.mChannelId)) {
            clientInfo.mChannelId = DeviceInfo2.getInstance(context).getChannel();
        }
        if (TextUtils.isEmpty(clientInfo.mCpuSerial)) {
            clientInfo.mCpuSerial = DeviceInfo2.getInstance(context).getCloudToken();
        }
        if (TextUtils.isEmpty(clientInfo.mAndroidId) && RunConfig.isPrivacyAuthorized()) {
            clientInfo.mAndroidId = DeviceInfo2.getInstance(context).getAndroidId();
        }
        if (TextUtils.isEmpty(clientInfo.mMobileCellInfo)) {
            clientInfo.mMobileCellInfo = DeviceInfo2.getInstance(context).getDeviceCode();
        }
    }
}
