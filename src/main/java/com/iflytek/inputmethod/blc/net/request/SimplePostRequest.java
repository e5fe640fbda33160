/*
 * Sends POST requests asynchronously on top of `NetRequest` and forwards the outcome to a
 * `SimpleRequestListener` together with a caller-chosen request id. `post` stores the body and
 * URL, then calls `enqueue`. The callback installed in the constructor routes results to
 * `doSuccess` or `doError`. Each of those calls `onSuccess` or `onError` and then `onComplete`,
 * and finally `release` clears all request state and the listener. `cancel` drops the listener
 * first, so no callbacks are delivered after it.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.blc.net.listener.SimpleRequestListener;
import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.DeviceInfo2;
import com.iflytek.inputmethod.smartengine.HttpCallback;
import com.iflytek.inputmethod.smartengine.HttpException;
import com.iflytek.inputmethod.smartengine.NetRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class SimplePostRequest extends NetRequest {
    private static final String TAG = "FlyIME_BaseRequest";
    private String mUseragent;

    protected SimpleRequestListener mRequestListener;

    private long mRequestId;
    /**
     * Holds the POST body between `post` and `buildRequestBody`; `release` clears it.
     */
    private byte[] mBodyData;

    protected boolean mUseHttps;

    public SimplePostRequest() {
        // The callback checks `canceled` here, and `doSuccess` and `doError` check `isCanceled`
        // again before each listener call.
        setCallback(new HttpCallback() {
            @Override
            public void onFailure(Call call, HttpException exception) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, "onFailure", exception);
                }
                if (!canceled) {
                    doError(exception);
                }
            }

            @Override
            public void onSuccess(Call call, byte[] response) {
                if (!canceled) {
                    doSuccess(response);
                }
            }
        });
        if (TextUtils.isEmpty(mClientKey)) {
            setClientKey("blc_default_config");
        }
        // The setter runs only when the inherited key is empty; the field is then set to
        // "blc_simple_config" unconditionally.
        mClientKey = "blc_simple_config";
        mHeaders = new HashMap<String, String>();
    }

    /**
     * 异常仅在调试模式下抛出
     */
    @Override
    public void enqueue() {
        // Failures while starting the request are swallowed outside debug mode. The listener then
        // receives onError (code 700), then onComplete, for this request.
        try {
            super.enqueue();
        } catch (Throwable tw) {
            if (DebugLog.isEnabled()) {
                throw tw;
            }
            doError(new HttpException(700, tw.getMessage()));
        }
    }

    @Override
    protected void beforeCreateRequest() {
        if (mUseHttps && mUrl.startsWith("http") && !mUrl.startsWith("https")) {
            mUrl = mUrl.replaceFirst("http", "https");
        }

        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("no_gzip", true);
        mTag = tag;

        Context context = DeviceInfo2.getContext();
        if (context != null) {
            // A User-Agent set through `setUseragent` is kept; otherwise the device screen info is
            // used.
            if (TextUtils.isEmpty(mUseragent)) {
                mUseragent = DeviceInfo2.getInstance(context).getScreenInfo();
            }
            mHeaders.put("User-Agent", mUseragent);
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("OperationManager", "SimplePostRequest url: " + mUrl);
        }

    }

    public void setUseragent(String userAgent) {
        mUseragent = userAgent;
    }

    @Override
    protected byte[] buildRequestBody() {
        return mBodyData;
    }

    @Override
    public void cancel() {
        // The listener is cleared before `super.cancel`, so a callback racing with cancellation
        // finds no listener to notify.
        mRequestListener = null;
        super.cancel();
        release();
    }

    /**
     * Runs the request synchronously through `execute` rather than the listener path.
     * `IOException` is only printed.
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

    public void setListener(SimpleRequestListener listener) {
        mRequestListener = listener;
    }

    private void doSuccess(byte[] result) {
        // The listener is read into a local once, so `onSuccess` and `onComplete` go to the same
        // object even if the field changes between the two calls.
        SimpleRequestListener listener = mRequestListener;
        if (listener != null && !isCanceled()) {
            listener.onSuccess(result, mRequestId);
        }

        if (listener != null && !isCanceled()) {
            listener.onComplete(mRequestId);
        }

        // Releasing after the callbacks drops the listener and the body, so the instance cannot
        // report the same request twice.
        release();
    }

    public void setHeaders(Map<String, String> headers) {
        // Headers are merged into the existing map instead of replacing it. After `release` has
        // nulled the map, a new insertion-ordered map is created.
        if (mHeaders == null) {
            mHeaders = new LinkedHashMap<>();
        }
        mHeaders.putAll(headers);
    }

    private void doError(HttpException exception) {
        SimpleRequestListener listener = mRequestListener;
        if (listener != null && !isCanceled()) {
            listener.onError(exception, mRequestId);
        }

        if (listener != null && !isCanceled()) {
            listener.onComplete(mRequestId);
        }

        release();
    }

    public void setRequestId(long reqId) {
        mRequestId = reqId;
    }

    public void post(String url, byte[] content) {
        mBodyData = content;
        mUrl = url;
        // The method is set here, and `beforeCreateRequest` does not change it, so a request sent
        // through `post` is always a POST.
        mRequestType = NetRequest.HttpMethod.POST;
        enqueue();
    }

    /**
     * 释放资源
     */
    private void release() {
        mUrl = null;
        mRequestType = null;
        mUrlParams = null;
        mHeaders = null;
        mTag = null;
        this.rawCall = null;
        mClientKey = null;
        mUseragent = null;

        mRequestListener = null;
        mBodyData = null;
    }
}
