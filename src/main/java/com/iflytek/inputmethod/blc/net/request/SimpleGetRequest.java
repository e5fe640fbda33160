/*
 * Performs synchronous GET requests on top of `NetRequest`; asynchronous `enqueue` is rejected.
 * `beforeCreateRequest` forces GET, optionally upgrades the scheme to https, tags the request with
 * `no_gzip`, and adds a User-Agent header when an Android context is available. Both `execute` and
 * `cancel` call `release`, which nulls the URL, headers and other request state, so an instance
 * serves one request.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DeviceInfo2;
import com.iflytek.inputmethod.smartengine.NetRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SimpleGetRequest extends NetRequest {
    @SuppressWarnings("unused")
    private static final String TAG = "FlyIME_BaseRequest";

    private String mUseragent;

    protected boolean mUseHttps;

    public SimpleGetRequest() {
        // The setter runs only when the inherited key is empty; the field is then set to
        // "blc_simple_config" unconditionally.
        if (TextUtils.isEmpty(mClientKey)) {
            setClientKey("blc_default_config");
        }
        mClientKey = "blc_simple_config";
        mHeaders = new HashMap<String, String>();
    }

    /**
     * 不支持异步执行
     */
    @Override
    public void enqueue() {
        throw new IllegalStateException("Please don't use enqueue method.");
    }

    @Override
    protected void beforeCreateRequest() {
        setRequestType(NetRequest.HttpMethod.GET);

        if (mUseHttps && mUrl.startsWith("http") && !mUrl.startsWith("https")) {
            mUrl = mUrl.replaceFirst("http", "https");
        }

        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("no_gzip", true);
        mTag = tag;

        Context context = DeviceInfo2.getContext();
        if (context != null) {
            // The User-Agent comes from `setUseragent` if one was given; otherwise it is taken
            // from the device screen info.
            if (TextUtils.isEmpty(mUseragent)) {
                mUseragent = DeviceInfo2.getInstance(context).getScreenInfo();
            }
            mHeaders.put("User-Agent", mUseragent);
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("OperationManager", "SimpleGetRequest url: " + mUrl);
        }
    }

    @Override
    protected byte[] buildRequestBody() {
        return new byte[0];
    }

    @Override
    public void cancel() {
        super.cancel();
        release();
    }

    public void setUseragent(String userAgent) {
        mUseragent = userAgent;
    }

    public void setHeaders(Map<String, String> headers) {
        // This replaces the whole header map. `beforeCreateRequest` later writes User-Agent into
        // the map passed here.
        mHeaders = headers;
    }

    /**
     * Executes synchronously, then writes the response bytes to `filename`. An `IOException` from
     * the request is only printed and nothing is written.
     */
    public void download(String filename) {
        try {
            byte[] content = execute();
            ByteArrayInputStream is = new ByteArrayInputStream(content);
            FileUtils.writeStream(is, filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] execute() throws IOException {
        byte[] ret = super.execute();
        // State is released right after the call returns, so a second `execute` on the same
        // instance has no URL.
        release();
        return ret;
    }

    private void release() {
        mUrl = null;
        mRequestType = null;
        mUrlParams = null;
        mHeaders = null;
        mTag = null;
        this.rawCall = null;
        mClientKey = null;
        mUseragent = null;
    }
}
