/*
 * Base for typed network requests. A Builder collects the operation type, version, command, URL,
 * method, parameters, headers and listener, and the Builder constructor copies them in. Before the
 * HTTP request is created, beforeCreateRequest picks the client key and adds shared URL parameters
 * such as time, version and channel, plus tracing fields when a business listener exists. The
 * callback installed by the no-argument constructor parses bytes through the subclass, then
 * notifies the typed listener and the business listener. Success, error and cancel each end in
 * release, which clears the request's URL, parameters and listeners.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.entity.ProtocolCmdType;
import com.iflytek.inputmethod.blc.net.listener.BizRequestListener;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestHelper;
import com.iflytek.inputmethod.blc.net.parser.BaseResultParser;
import com.iflytek.inputmethod.smartengine.DateUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DeviceInfo2;
import com.iflytek.inputmethod.smartengine.HttpCallback;
import com.iflytek.inputmethod.smartengine.HttpException;
import com.iflytek.inputmethod.smartengine.NetRequest;
import com.iflytek.inputmethod.smartengine.StringUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>
 * 处理Http请求数据、参数拼接、组装
 */
public abstract class BaseBlcRequest<T> extends NetRequest
{
    /**
     * B is the builder's own subtype, so apiName and traceId return it and chained calls keep the
     * subclass type.
     */
    public static class Builder<B extends Builder>
    {
        protected int mOperationType;
        protected String mRequestVersion;
        protected String mCmd;
        /**
         * Defaults are a UI callback, POST, and empty insertion-ordered parameter and header maps.
         */
        protected boolean mCallBackUi = true;
        protected boolean mUseHttps;
        protected String mUrl;
        protected NetRequest.HttpMethod mRequestType = NetRequest.HttpMethod.POST;
        protected Map<String, String> mUrlParams = new LinkedHashMap<>();
        protected Map<String, String> mHeaders = new LinkedHashMap<>();
        protected RequestListener mListener;
        protected String mTraceId;
        protected String mApiName;

        public Builder()
        {
        }

        /**
         * The parameter and header maps are shared with the source request, not copied, so edits
         * made through this builder change that request's maps too. Copying from a released
         * request yields null fields.
         */
        public Builder(BaseBlcRequest request)
        {
            mOperationType = request.mOperionType;
            mRequestVersion = request.mRequestVersion;
            mCmd = request.mCmd;
            mCallBackUi = request.mCallBackUi;
            mUseHttps = request.mUseHttps;
            mUrl = request.mUrl;
            mRequestType = request.mRequestType;
            mUrlParams = request.mUrlParams;
            mHeaders = request.mHeaders;
            mListener = request.mRequestListener;
            mTraceId = request.mTraceId;
            mApiName = request.mApiName;
        }

        public B apiName(String apiName)
        {
            mApiName = apiName;
            return (B) this;
        }

        public B traceId(String traceId)
        {
            mTraceId = traceId;
            return (B) this;
        }
    }

    private static final String TAG = "FlyIME_BaseRequest";
    protected RequestListener<T> mRequestListener;
    protected int mOperionType;
    protected String mRequestVersion;
    protected String mCmd;
    protected boolean mUseHttps;
    protected BizRequestListener mBizRequestListener;
    protected BaseResultParser mResultParser;
    protected String mTraceId;
    protected String mApiName;
    /**
     * Assigned by addRequest in RequestHelper or RequestManager before enqueue runs, and passed to
     * every typed listener call.
     */
    private long mRequestId;

    /**
     * Set when a response or failure arrives; finish reads it to decide between cancel and
     * release.
     */
    private boolean mFinished;
    private Object mBusinessTag;

    public BaseBlcRequest()
    {
        // Inside these methods, this refers to the anonymous callback, so the synchronized blocks
        // lock the callback object, not the request.
        setCallback(new HttpCallback()
        {
            @Override
            public void onSuccess(Call call, final byte[] data)
            {
                // A canceled request returns early. canceled is checked again inside the lock just
                // before dispatch.
                if (canceled) {
                    return;
                }
                // mFinished is set before dispatch, so a finish call made from inside a listener
                // releases the request instead of canceling it.
                mFinished = true;
                synchronized (this) {
                    if (!canceled) {
                        doSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(Call call, HttpException e)
            {
                if (canceled) {
                    return;
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "onFailure", e);
                }
                mFinished = true;
                synchronized (this) {
                    if (!canceled) {
                        doError(e);
                    }
                }
            }
        });

        // Every request starts with a client key; "blc_default_config" maps to the default
        // configuration registered by RequestHelper.init.
        if (TextUtils.isEmpty(mClientKey)) {
            setClientKey("blc_default_config");
        }
    }

    public void setRequestId(long id)
    {
        mRequestId = id;
    }

    public long getRequestId()
    {
        return mRequestId;
    }

    public void setResultParser(BaseResultParser parser)
    {
        mResultParser = parser;
    }

    public abstract Builder newBuilder();

    /**
     * 处理结果
     */
    protected abstract T parseResult(byte[] data) throws IOException,
            IllegalAccessException, InstantiationException;

    private void doSuccess(final byte[] data)
    {
        final T result;
        try {
            result = parseResult(data);
        } catch (Exception e) {
            // A parse failure becomes an HttpException with code 714 and the exception's message,
            // reported through doError. doError already releases, so the release here only sets
            // the cleared fields to null again.
            doError(new HttpException(714, e.getMessage()));
            release();
            return;
        }
        try {
            // Reading the field into a local keeps both listener calls on the same object even if
            // cancel sets mRequestListener to null between them.
            RequestListener<T> listener = mRequestListener;
            if (listener != null && !isCanceled()) {
                listener.onSuccess(result, mRequestId);
            }

            if (listener != null && !isCanceled()) {
                listener.onComplete(mRequestId);
            }
        } finally {
            // This runs in finally, so the business listener hears about success even if the typed
            // listener throws; in that case the release below is skipped.
            BizRequestListener bizListener = mBizRequestListener;
            if (bizListener != null) {
                bizListener.onSuccess(result);
            }
        }
        release();
    }

    private void doError(final HttpException e)
    {
        try {
            // onError runs before onComplete, and each is skipped once the request is canceled.
            RequestListener<T> listener = mRequestListener;
            if (listener != null && !isCanceled()) {
                listener.onError(e, mRequestId);
            }

            if (listener != null && !isCanceled()) {
                listener.onComplete(mRequestId);
            }
        } finally {
            // The business listener receives the error even if a typed listener call throws.
            BizRequestListener bizListener = mBizRequestListener;
            if (bizListener != null) {
                bizListener.onError(e);
            }
        }
        release();
    }

    @Override
    public void cancel()
    {
        try {
            // The typed listener is cleared before the underlying cancel, so a response racing the
            // cancel finds no listener. The business listener still gets onCancel from finally,
            // even if super.cancel throws.
            mRequestListener = null;
            super.cancel();
        } finally {
            BizRequestListener bizListener = mBizRequestListener;
            if (bizListener != null) {
                bizListener.onCancel();
            }
        }
        release();
    }

    /**
     * Before any response arrives, finish cancels the request, which notifies onCancel; after a
     * response it only releases.
     */
    public void finish()
    {
        if (!mFinished) {
            cancel();
        } else {
            release();
        }
    }

    public void setBusinessTag(Object businessTag)
    {
        mBusinessTag = businessTag;
    }

    public Object getBusinessTag()
    {
        return mBusinessTag;
    }

    /**
     * initCommonUrlParams sets the tag to the same time stamp it sends as "t".
     */
    protected void setTag(Object tag)
    {
        mTag = tag;
    }

    @Override
    protected void beforeCreateRequest()
    {
        // Version "4.0" switches to the "config_ossp_4" client, registered by RequestHelper.init.
        // This happens before the shared parameters are added.
        if (TextUtils.equals("4.0", mRequestVersion)) {
            setClientKey("config_ossp_4");
        }

        initCommonUrlParams();
    }

    @Override
    public void enqueue()
    {
        // A failure thrown by super.enqueue is rethrown only when debug logging is on; otherwise
        // it is dropped and this method returns normally.
        try {
            super.enqueue();
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                throw e;
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("OperationManager", "请求url: " + mUrl + "\n请求cmd：" + mCmd + "\n请求版本："
                    + mRequestVersion + "\n请求包：" + getBodyString());
        }
    }

    protected abstract String getBodyString();

    protected void initCommonUrlParams()
    {
        if (mUseHttps && mUrl.startsWith("http")) {
            if (!mUrl.startsWith("https")) {
                mUrl = mUrl.replaceFirst("http", "https");
            }
        }
        // A digit-only command is sent as "c"; any other non-empty command sends the literal text
        // "null". For example, "123" gives c=123 and "abc" gives c=null.
        if (!TextUtils.isEmpty(mCmd)) {
            if (TextUtils.isDigitsOnly(mCmd)) {
                mUrlParams.put("c", mCmd);
            } else {
                mUrlParams.put("c", "null");
            }
        }
        if (!TextUtils.isEmpty(mRequestVersion)) {
            mUrlParams.put("v", mRequestVersion);
            // Version "4.0" also adds fixed bizid and osid values.
            if ("4.0".equals(mRequestVersion)) {
                mUrlParams.put("bizid", "100ime");
                mUrlParams.put("osid", "android");
            }
        }
        if (!TextUtils.isEmpty(mApiName)) {
            mUrlParams.put("api", mApiName);
        }
        // The same 14-digit yyyyMMddHHmmss stamp of the current time goes into "t" and into the
        // tag.
        String timeStamp = DateUtil.formatCurrentTime("yyyyMMddHHmmss");
        mUrlParams.put("t", timeStamp);
        setTag(timeStamp);
        Context context = DeviceInfo2.getContext();
        // Version, channel and unikey are added only when DeviceInfo2 reports a context. The
        // channel comes from RequestHelper's client info, which never returns null.
        if (context != null) {
            // 版本号
            mUrlParams.put("cv", DeviceInfo2.getInstance(context).getVersionName());
            // 渠道号
            mUrlParams.put("df", RequestHelper.getClientInfoWrapper().getChannelId());
            String unikey = getUnikey(context);
            if (!TextUtils.isEmpty(unikey)) {
                mUrlParams.put("unikey", unikey);
            }
        }
        // A new business listener is created for each request, and the ecmd, etraid and autocommit
        // parameters are added only when one exists.
        BizRequestListener listener = RequestHelper.createBizRequestListener();
        mBizRequestListener = listener;
        if (listener != null) {
            String cmd = mCmd;
            // An empty or digit-only command is replaced by the name ProtocolCmdType gives for the
            // operation type. mCmd is overwritten, so the enqueue log shows that name while "c"
            // keeps the value added above. If the lookup is empty, nothing changes.
            if (TextUtils.isEmpty(cmd) || TextUtils.isDigitsOnly(cmd)) {
                cmd = ProtocolCmdType.getCmd(mOperionType);
            }
            if (!TextUtils.isEmpty(cmd)) {
                mUrlParams.put("ecmd", cmd);
                mCmd = cmd;
            }
            // A missing trace id is generated here, so every request that has a business listener
            // sends an etraid.
            if (TextUtils.isEmpty(mTraceId)) {
                mTraceId = StringUtil.randomUuid();
            }
            if (!TextUtils.isEmpty(mTraceId)) {
                mUrlParams.put("etraid", mTraceId);
            }
            mUrlParams.put("autocommit", Boolean.FALSE.toString());
            // The listener receives the final URL and the live parameter map, which still gets any
            // later additions.
            listener.onInit(mUrl, mUrlParams);
        }
    }

    /**
     * Returns null unless the network type is 3, 8 or 10, or the network name is one of the four
     * listed. When it does return a value, it is a new random id, lowercased with its dashes
     * removed.
     */
    private static String getUnikey(Context context)
    {
        int networkType = DeviceInfo2.getInstance(context).getNetworkType();
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("NetworkType", "network_type = " + networkType);
        }
        boolean matchedType = networkType == 3 || networkType == 8 || networkType == 10;
        if (!matchedType) {
            String networkName = DeviceInfo2.getInstance(context).getNetworkName();
            if (!("uninet".equals(networkName) || "uniwap".equals(networkName)
                    || "g3net".equals(networkName) || "g3wap".equals(networkName))) {
                return null;
            }
        }
        String unikey = StringUtil.randomUuid();
        return unikey.replace("-", "").toLowerCase();
    }

    /**
     * Clears both this class's fields and the inherited request fields. Repeating it only sets
     * them to null again; after it runs, the request no longer holds a URL, parameters, headers or
     * listeners.
     */
    protected void release()
    {
        mUrl = null;
        mRequestType = null;
        mUrlParams = null;
        mHeaders = null;
        mTag = null;
        rawCall = null;
        mClientKey = null;
        mRequestListener = null;
        mRequestVersion = null;
        mCmd = null;
        mBizRequestListener = null;
        mBusinessTag = null;
    }

    /**
     * this() runs first to install the response callback and the default client key, then the
     * builder's fields are copied in, with the parameter and header maps shared rather than
     * copied.
     */
    public BaseBlcRequest(Builder builder)
    {
        this();
        mOperionType = builder.mOperationType;
        mRequestVersion = builder.mRequestVersion;
        mCmd = builder.mCmd;
        mCallBackUi = builder.mCallBackUi;
        mUseHttps = builder.mUseHttps;
        mUrl = builder.mUrl;
        mRequestType = builder.mRequestType;
        mUrlParams = builder.mUrlParams;
        mHeaders = builder.mHeaders;
        mRequestListener = builder.mListener;
        mTraceId = builder.mTraceId;
        mApiName = builder.mApiName;
    }
}
