/*
 * Sends a JSON string as the request body and turns the UTF-8 text reply into a parsed result.
 * initCommonUrlParams writes a yyyyMMddHHmmss time stamp into the "t" URL parameter, the tag map
 * and mTime. For operation type 58, buildRequestBody and parseResult both derive a DES key from
 * that same mTime, so the body is encrypted and the reply decrypted with one key; this only works
 * if initCommonUrlParams has run first. Other operation types send and read plain UTF-8. The
 * nested Builder collects the settings, and newBuilder copies a request back into a builder.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestHelper;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DesCipher;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.NetRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BlcJsonRequest<T extends BasicInfo> extends BaseBlcRequest {

    private static final String TAG = "FlyIME_BlcXmlRequest";

    /**
     * 请求的json参数
     */
    private String mJsonData;

    /**
     * Time stamp of the current request. initCommonUrlParams writes it, the type-58 encrypt and
     * decrypt paths read it as their key source, and release sets it back to null.
     */
    private String mTime;

    public BlcJsonRequest(Builder builder) {
        super(builder);
        mJsonData = builder.mJsonData;
    }

    @Override
    protected byte[] buildRequestBody() {
        // A null body fails at once; an empty string passes and yields a zero-length body.
        if (mJsonData == null) {
            throw new IllegalStateException("buildRequestBody fail,request body is empty");
        }
        // Stays a zero-length array if the UTF-8 conversion throws, so the request then goes out
        // with no body bytes.
        byte[] contentData = new byte[0];
        try {
            contentData = mJsonData.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // 忽略异常
        }
        if (mOperionType == 58) {// 需要加密
            // mTime must already hold the stamp from initCommonUrlParams; with a null mTime,
            // getJsonOldKey throws NullPointerException.
            return DesCipher.encrypt(contentData, getJsonOldKey(mTime));
        }
        return contentData;
    }

    @Override
    protected T parseResult(byte[] response) throws UnsupportedEncodingException {
        String strResponse;
        if (mOperionType == 58) {// 需要解密
            // Decrypts with the key derived from the request's own mTime, so the reply must be
            // encrypted under the same time-based key as the request.
            byte[] jsonDataDecrypt = DesCipher.decrypt(response, getJsonOldKey(mTime));
            strResponse = new String(jsonDataDecrypt, "UTF-8");
        } else {
            strResponse = new String(response, "UTF-8");
        }

        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("OperationResultFactory",
                    "请求url: " + mUrl + "\n请求cmd：" + mCmd + "\n请求版本：" + mRequestVersion + "\n返回: " + strResponse);
        }
        // The parser is fetched from RequestHelper only when none was set, and is then kept in the
        // field for later calls.
        if (mResultParser == null) {
            mResultParser = RequestHelper.getResponseParser();
        }
        // The cast is unchecked, so a parser result of another BasicInfo subtype only fails where
        // the caller uses it as T.
        return (T) mResultParser.parser(mOperionType, strResponse);
    }

    @Override
    protected String getBodyString() {
        return mJsonData;
    }

    @Override
    protected void initCommonUrlParams() {
        super.initCommonUrlParams();

        mHeaders.put("Content-Type", "application/json");

        mHeaders.put("Accept-Encoding", "identity");

        // The tag map passed to setTag always carries the time. Type 58 also adds the
        // DES-encoded-JSON and no-gzip-header flags, while type 93 and every other type get only
        // the time.
        Map tagInfo = new HashMap<>();
        String strTime = DateUtil.formatCurrentTime("yyyyMMddHHmmss");
        mTime = strTime;
        mUrlParams.put("t", strTime);
        tagInfo.put("time", strTime);
        switch (mOperionType) {
            case 93:
                break;
            case 58:// 此次请求需要req 数据进行Des加密处理
                tagInfo.put("des_encode_json", true);
                tagInfo.put("no_gzipheader", true);
                break;
        }

        setTag(tagInfo);
    }

    @Override
    protected void release() {
        super.release();
        mJsonData = null;
        mTime = null;
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Builds an 8-byte key: five fixed bytes, then the last three characters of time as bytes. For
     * a yyyyMMddHHmmss stamp with minutes 12 and seconds 34, the tail bytes are '2', '3', '4', so
     * the key changes every second. A time shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    public static byte[] getJsonOldKey(String time) {
        // 前五字节为固定密钥，后三字节取时间串末三位
        byte[] key = {'k', 'e', 'y', '_', '_', 0, 0, 0};
        key[5] = (byte) time.charAt(time.length() - 3);
        key[6] = (byte) time.charAt(time.length() - 2);
        key[7] = (byte) time.charAt(time.length() - 1);
        return key;
    }

    /**
     * 创建者
     */
    public static class Builder extends BaseBlcRequest.Builder<Builder> {

        String mJsonData;

        public Builder() {
        }

        public Builder(BlcJsonRequest request) {
            super(request);
            mJsonData = request.mJsonData;
        }

        /**
         * The constructor copies mJsonData, so body(...) must be called before build for
         * buildRequestBody to succeed.
         */
        public BlcJsonRequest build() {
            return new BlcJsonRequest(this);
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder header(String name, String value) {
            mHeaders.put(name, value);
            return this;
        }

        public Builder body(String content) {
            mJsonData = content;
            return this;
        }

        public Builder urlParam(String name, String value) {
            mUrlParams.put(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            mHeaders.remove(name);
            return this;
        }

        public Builder method(NetRequest.HttpMethod type) {
            mRequestType = type;
            return this;
        }

        public Builder operionType(int operionType) {
            mOperationType = operionType;
            return this;
        }

        public Builder version(String version) {
            mRequestVersion = version;
            return this;
        }

        public Builder cmd(String cmd) {
            mCmd = cmd;
            return this;
        }

        public Builder callBackUi(boolean isCallBackUi) {
            mCallBackUi = isCallBackUi;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            mUseHttps = useHttps;
            return this;
        }

        public Builder listener(RequestListener listener) {
            mListener = listener;
            return this;
        }

    }
}
