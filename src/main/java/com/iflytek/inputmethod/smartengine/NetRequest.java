/*
 * Base class for single-use HTTP requests over OkHttp. Subclasses supply a pre-build hook and body
 * bytes; buildRequest adds the URL with its query string, the tag, headers and method, and
 * createRawCall obtains a client from HttpClientFactory by mClientKey. A request runs either
 * synchronously through execute or asynchronously through enqueue, and responses in the range
 * 200–300 with a non-empty body become byte arrays. Other outcomes are mapped to HttpException
 * with numeric codes and passed to HttpCallback, on the main thread unless mCallBackUi is false.
 * cancel sets a flag that suppresses callbacks and cancels the underlying call.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class NetRequest {
    private static final String TAG = "NetRequest";

    public static final String UTF_8 = "UTF-8";

    private Handler mHandler;
    protected HttpCallback mCallback;

    /**
     * Volatile because cancel may run on any thread while the OkHttp callbacks read the flag on
     * network threads.
     */
    protected volatile boolean canceled;
    /**
     * Guarded by this; enqueue and execute each set it once and throw IllegalStateException if it
     * is already set.
     */
    protected boolean executed;
    protected long mSentRequestAtMillis;
    protected long mReceivedResponseAtMillis;

    protected Call rawCall;
    protected String mClientKey;
    protected HttpMethod mRequestType = HttpMethod.POST;
    protected String mUrl;
    protected Map<String, String> mUrlParams;
    protected Map<String, String> mHeaders;

    protected Object mTag;
    /**
     * When true, callbacks are posted to mHandler on the main looper; when false, they run on the
     * OkHttp callback thread.
     */
    protected boolean  mCallBackUi = true;

    public NetRequest() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A callback is required before anything is built, since every outcome, including a failure to
     * build, is delivered through it.
     */
    public void enqueue() {
        if (mCallback == null) {
            throw new NullPointerException("callback == null");
        }

        final Call call;
        try {
            if (rawCall != null) {
                call = rawCall;
            } else {
                call = rawCall = createRawCall();
            }
        } catch (Exception e) {
            // A failure while building, such as an empty URL, is reported with code 706; rawCall
            // may still be null at this point.
            callFailure(rawCall, new InterceptorException(706, e.getMessage(), e.getCause()));
            return;
        }

        // A request cancelled before enqueue is never sent and gets no callback, and executed
        // stays false.
        if (canceled) {
            call.cancel();
        } else {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("request already executed.");
                }
                executed = true;
            }

            call.enqueue(new Callback() {

                @Override
                public void onFailure(final Call call, final IOException e) {
                    if (!canceled && mCallback != null) {
                        // Maps transport errors to codes: a timeout gives 803, an unknown host or
                        // refused connection gives 802, an HttpException passes through, and
                        // anything else is wrapped with its message and cause.
                        if (e instanceof SocketTimeoutException) {
                            callFailure(call, new RequestException(803, e.getMessage()));
                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                            callFailure(call, new RequestException(802, e.getMessage()));
                        } else {
                            if (e instanceof HttpException) {
                                callFailure(call, e);
                            } else {
                                callFailure(call, new RequestException(e.getMessage(), e.getCause()));
                            }
                        }
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    if (!canceled && mCallback != null) {
                        // Send and receive timestamps are recorded before parsing, so they are set
                        // even when parsing then fails.
                        mSentRequestAtMillis = response.sentRequestAtMillis();
                        mReceivedResponseAtMillis = response.receivedResponseAtMillis();
                        if (DebugLog.isEnabled()) DebugLog.logDebug(TAG, "onResponse");
                        try {
                            byte[] data = parseResponse(response);
                            callSuccess(call, data);
                        } catch (Throwable e) {
                            callFailure(call, e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the calling thread and marks the request executed before the call is created; every
     * failure surfaces as an HttpException, and any other throwable is wrapped with code 700.
     */
    public byte[] execute() throws IOException {
        final Call call;

        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }

        try {
            if (rawCall != null) {
                call = rawCall;
            } else {
                call = rawCall = createRawCall();
            }

            // A request that was already cancelled still reaches call.execute, which fails and is
            // rethrown as an HttpException.
            if (canceled) call.cancel();
            return parseResponse(call.execute());
        } catch (Throwable e) {
            if (e instanceof HttpException) throw e;
            throw new HttpException(700, e.getMessage(), e.getCause());
        }
    }

    public NetRequest url(String url) {
        mUrl = url;
        return this;
    }

    public void setCallback(HttpCallback callback) {
        mCallback = callback;
    }

    /**
     * The hook runs before buildRequest so that subclasses can set the URL, parameters or headers
     * it reads.
     */
    protected Call createRawCall() {
        beforeCreateRequest();
        Request request = buildRequest();
        return HttpClientFactory.getClient(mClientKey).newCall(request);
    }


    protected abstract void beforeCreateRequest();

    public boolean isCanceled() {
        return canceled;
    }
    /**
     * The flag is set before rawCall is read, so a call created later is still caught by the
     * canceled checks in enqueue and execute.
     */
    public void cancel() {
        canceled = true;
        Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) call.cancel();
    }

    public Request buildRequest() {
        if (TextUtils.isEmpty(mUrl)) throw new IllegalArgumentException("request url is null");

        Request.Builder requestBuilder = new Request.Builder();

        mUrl = urlWithQueryString();
        requestBuilder.url(mUrl);

        requestBuilder.tag(mTag);

        if (mHeaders != null && !mHeaders.isEmpty()) {
            for (String name : mHeaders.keySet()) {
                requestBuilder.addHeader(name, mHeaders.get(name));
            }
        }

        // POST, PUT and DELETE all send the subclass body with method "POST"; GET sends no body,
        // and UPLOAD sets no method, so the builder's default applies.
        switch (mRequestType) {
            case POST:
            case PUT:
            case DELETE: {
                byte[] data = buildRequestBody();
                // A null media type means the body adds no Content-Type header.
                RequestBody requestBody = RequestBody.create(null, data);
                requestBuilder.method("POST", requestBody);
                break;
            }
            case GET:
                requestBuilder.method("GET", (RequestBody) null);
                break;
            default:
                break;
        }
        return requestBuilder.build();
    }

    protected abstract byte[] buildRequestBody();

    public byte[]  parseResponse(final Response response) throws InterceptorException, RequestException {
        if (DebugLog.isEnabled()) DebugLog.logDebug(TAG, "parseResponse ");

        ResponseBody body = response.body();
        int code = response.code();
        if (DebugLog.isEnabled()) DebugLog.logDebug(TAG, "parseResponse | code = " + code);

        // Codes 200 through 300 inclusive count as success. An empty body or a read error gives
        // 713 (the empty-body exception is caught and rewrapped with the same code); any other
        // positive code, such as 404, closes the body and becomes a RequestException carrying that
        // code; a code of 0 or less gives 801.
        if (code > 0) {
            if (code >= 200 && code <= 300) {
                try {
                    byte[] data = body.bytes();
                    if (data.length == 0) {
                        throw new InterceptorException(713, "response data is empty");
                    }
                    return data;
                } catch (Throwable e) {
                    throw new InterceptorException(713, e.getMessage(), e.getCause());
                }
            } else {
                if (body != null) body.close();
                throw new RequestException(code, response.message());
            }
        } else {
            throw new RequestException(801, response.message());
        }
    }

    private void callSuccess(final Call call, final byte[] data) {
        doSuccess(call, data);
    }

    /**
     * The code is taken from an HttpException and is otherwise 700; the new exception carries the
     * original's message and cause, not the original itself.
     */
    private void callFailure(final Call call , final Throwable throwable) {
        int errorCode = 700;
        String msg = throwable.getMessage();
        if (throwable instanceof HttpException) {
            errorCode = ((HttpException) throwable).errorCode;
        }

        if (DebugLog.isEnabled()) {
            StringBuilder errInfo = new StringBuilder();
            errInfo.append("request callFailure :\n").append("url:").append(mUrl).append("\n");
            errInfo.append("code--").append(errorCode).append("\n");
            errInfo.append(msg);
            DebugLog.logDebug(TAG, errInfo.toString());
            throwable.printStackTrace();
        }
        doFailure(call, new HttpException(errorCode, msg, throwable.getCause()));
    }

    private void doSuccess(final Call call ,final byte[] data) {
        // The first check skips taking the lock in the common cancelled case, and the second,
        // under the lock, is ordered against cancel and callback changes made on other threads.
        if (canceled || mCallback == null) {
            return;
        }
        synchronized (this) {
            if (canceled || mCallback == null) {
                return;
            }
            if (mCallBackUi && mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(call, data);
                    }
                });
            } else {
                mCallback.onSuccess(call, data);
            }
        }
    }

    private void doFailure(final Call call ,final HttpException exception ) {
        if (canceled || mCallback == null) {
            return;
        }
        synchronized (this) {
            if (canceled || mCallback == null) {
                return;
            }
            if (mCallBackUi && mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFailure(call, exception);
                    }
                });
            } else {
                mCallback.onFailure(call, exception);
            }
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Appends the encoded parameters with "?" or "&": for example "h/p" with {a:"1"} becomes
     * "h/p?a=1", and "h/p?x=2" becomes "h/p?x=2&a=1". If encoding fails, paramStr stays null and
     * the text "null" is appended.
     */
    public String urlWithQueryString() {
        mUrl = getUrl();
        if (mUrlParams != null && !mUrlParams.isEmpty()) {
            String paramStr = null;
            try {
                paramStr = getParamString();
            } catch (UnsupportedEncodingException e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
            }
            if (!mUrl.contains("?")) {
                mUrl += ("?" + paramStr);
            } else {
                mUrl += ("&" + paramStr);
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug(TAG, "buildRequest| url = " + mUrl);
            }
        }
        return mUrl;
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with "&" in the map's iteration order; a
     * null or empty value gives "k=", and {q:"a b"} gives "q=a+b".
     */
    private String getParamString() throws UnsupportedEncodingException {
        StringBuilder paramSb = new StringBuilder();
        String key;
        for (Iterator<String> keys = mUrlParams.keySet().iterator(); keys.hasNext(); ) {
            key = keys.next();
            String value = mUrlParams.get(key);
            String newKey = URLEncoder.encode(key, UTF_8);
            String newValue = "";
            if(!TextUtils.isEmpty(value)) {
                newValue = URLEncoder.encode(value, UTF_8);
            }
            if(paramSb.length() > 0) {
                paramSb.append("&");
            }
            paramSb.append(newKey);
            paramSb.append("=");
            paramSb.append(newValue);
        }
        return paramSb.toString();
    }

    public void setClientKey(String clientKey) {
        mClientKey = clientKey;
    }

    public void setRequestType(HttpMethod type) {
        mRequestType = type;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Selects the branch taken in buildRequest; it does not name the HTTP verb sent on the wire.
     */
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE,
        UPLOAD,
    }
}
