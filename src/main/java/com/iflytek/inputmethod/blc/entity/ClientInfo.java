package com.iflytek.inputmethod.blc.entity;

/**
 * The client's identity as sent in the common part of each request. ClientInfoProvider fills it.
 */
public class ClientInfo {

    public String mAppId;
    public String mUid;
    public String mUuid;
    public String mImei;
    public String mMac;
    public String mImsi;
    public String mOsid;
    public String mUserAgent;
    public String mVersion;
    public String mChannelId;
    public String mCaller;
    public String mCpuSerial;
    public String mAndroidId;
    public String mMobileCellInfo;
    public String mState;
    public String mUserId;
    public String mSid;
    public String mAllApnType;
    public String mBundleInfo;
    public String mUniqueId;
}
