/*
 * Sends a protobuf nano message as the request body and parses the binary reply into a new message
 * whose class comes from the listener's generic type. Before the request is created,
 * beforeCreateRequest looks in the body for a declared field named base of type
 * CommonProtos.CommonRequest. If that field is null, it fills in a new CommonRequest from the
 * client info wrapper with a fresh trace id, the call scene and any extras. If it is already set,
 * its trace id is reused, or one is written into it. Either way, mTraceId matches the trace id
 * sent in the body whenever a base exists.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestHelper;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.smartengine.CrashCollectorHelper;
import com.iflytek.inputmethod.smartengine.DebugLog;
import com.iflytek.inputmethod.smartengine.NetRequest;
import com.iflytek.inputmethod.smartengine.StringUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Google protobuf data parsing
 *
 */
public class BlcPbRequest<T extends MessageNano> extends BaseBlcRequest {

    private static final String TAG = "FlyIME_BlcPbRequest";

    // call from scene
    private String mCallScene;

    // request entries , are extra request information
    private CommonProtos.Entry[] mEntries;

    /**
     * the data of PB interface class
     */
    private MessageNano mPbBodyData;

    /**
     * Leaves mPbBodyData null, so buildRequestBody on an instance made this way throws
     * IllegalStateException.
     */
    public BlcPbRequest() {
    }

    public BlcPbRequest(Builder builder) {
        super(builder);

        mPbBodyData = builder.mPbBody;
        mCallScene = builder.mCallScene;
        mEntries = builder.mExtras;
    }

    @Override
    protected T parseResult(byte[] response) throws IOException, IllegalAccessException, InstantiationException {
        // mergeFrom fills the fresh instance from getResponseInstance with the reply bytes; a
        // malformed reply throws an IOException to the caller.
        MessageNano messageNano = MessageNano.mergeFrom(getResponseInstance(), response);
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("OperationResultFactory",
                    "请求url: " + mUrl + "\n请求cmd：" + mCmd + "\noperationType："
                            + mOperionType + "\n请求版本：" + mRequestVersion);
            DebugLog.logDebug("OperationResultFactory", "返回: \n" + (messageNano == null ? "对象转换失败，返回为空！" : messageNano.toString()));
        }
        return (T) messageNano;
    }

    @Override
    protected String getBodyString() {
        String result = null;
        try {
            // Any exception here, including the NullPointerException from a null body, is
            // swallowed and null is returned.
            result = mPbBodyData.toString();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected byte[] buildRequestBody() {
        if (mPbBodyData == null) {
            throw new IllegalStateException("buildRequestBody fail,request body is empty");
        }
        // Encodes the whole message, including any base field that beforeCreateRequest has set.
        return MessageNano.toByteArray(mPbBodyData);
    }

    /**
     * just generic result MessageNano class.
     * <p>
     * use ParameterizedType to get the actual type argument of the listener's
     * first generic interface and create an instance of it.
     * </p>
     *
     * @return t real MessageNano class instance
     * @throws IllegalAccessException error
     * @throws InstantiationException error
     */
    private T getResponseInstance() throws IllegalAccessException, InstantiationException {
        T t;
        if (mRequestListener == null) {
            throw new RuntimeException("requestListener is null.");
        } else {
            // Reads the first generic interface the listener's own class implements directly. A
            // listener class that implements no interface directly makes this index throw
            // ArrayIndexOutOfBoundsException.
            Type mySuperclass = mRequestListener.getClass().getGenericInterfaces()[0];
            // A raw interface with no type argument comes back as a Class rather than a
            // ParameterizedType and is rejected here.
            if (mySuperclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            // For a listener declared as implementing SomeListener<ReplyMessage>, this yields
            // ReplyMessage. A type argument that is itself parameterized or a type variable fails
            // this cast with ClassCastException.
            Class tClass = (Class) ((ParameterizedType) mySuperclass).getActualTypeArguments()[0];
            // Needs an accessible no-arg constructor; otherwise InstantiationException or
            // IllegalAccessException reaches parseResult's caller.
            t = (T) tClass.newInstance();
        }
        return t;
    }

    @Override
    protected void release() {
        super.release();
        // Only the body is cleared; the call scene and entries stay set.
        mPbBodyData = null;
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    protected void beforeCreateRequest() {
        // 检测 PB request 是否有base 字段并需要做填充加工
        if (mPbBodyData != null) {
            Field field;
            try {
                // getDeclaredField sees only fields declared on the body's own class, not
                // inherited ones. A message without base throws NoSuchFieldException, which is
                // logged and reported, and the request then goes on unchanged.
                field = mPbBodyData.getClass().getDeclaredField("base");
                Class<?> fieldType = field.getType();
                field.setAccessible(true);
                Object o = field.get(mPbBodyData);

                // A null base is replaced, and mTraceId is overwritten with a new random id even
                // if it already held one.
                if (o == null && fieldType == CommonProtos.CommonRequest.class) {
                    mTraceId = StringUtil.randomUuid();
                    CommonProtos.CommonRequest request = RequestHelper.getClientInfoWrapper()
                            .getCommonProtos(mCallScene, mTraceId);
                    // If the wrapper returns null, base stays null while mTraceId still keeps the
                    // new id.
                    if (request != null) {
                        // Given extras replace whatever extras the wrapper put in the new
                        // CommonRequest; with null, the wrapper's extras stay.
                        if (mEntries != null) {
                            request.extras = mEntries;
                        }
                        field.set(mPbBodyData, request);
                    }

                    if (DebugLog.isEnabled()) {
                        DebugLog.logDebug(TAG,
                                "--> replace base in the request! traceId=" + mTraceId + "  url=" + mUrl);
                    }
                } else if (fieldType == CommonProtos.CommonRequest.class) {
                    // For an existing base, a trace id set by the caller wins over mTraceId.
                    // Otherwise mTraceId, or a new UUID when it is empty, is written into the base
                    // so both agree. Extras are never applied to an existing base.
                    CommonProtos.CommonRequest request = (CommonProtos.CommonRequest) o;
                    if (request != null) {
                        // first use the traceId in the CommonRequest which
                        // created outside
                        if (!TextUtils.isEmpty(request.traceId)) {
                            mTraceId = request.traceId;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG,
                                        "--> create traceId in the request! traceId=" + mTraceId + "  url=" + mUrl);
                            }
                        } else {
                            mTraceId = TextUtils.isEmpty(mTraceId) ? StringUtil.randomUuid() : mTraceId;
                            request.traceId = mTraceId;
                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG,
                                        "--> get traceId in the request! traceId=" + mTraceId + "  url=" + mUrl);
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, e.getMessage(), e);
                }
                CrashCollectorHelper.reportException(e);
            } catch (NoSuchFieldException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logErrorWithException(TAG, e.getMessage(), e);
                }
                CrashCollectorHelper.reportException(e);
            }
        }
        // Runs last, after mTraceId has its final value for this request.
        super.beforeCreateRequest();
    }

    /**
     * 创建者
     */
    public static class Builder extends BaseBlcRequest.Builder<Builder> {

        MessageNano mPbBody;
        String mCallScene;
        CommonProtos.Entry[] mExtras;

        public Builder() {
        }

        /**
         * Copies references only, so the new builder shares the same body message and entries
         * array as the request.
         */
        public Builder(BlcPbRequest request) {
            super(request);
            mPbBody = request.mPbBodyData;
            mCallScene = request.mCallScene;
            mExtras = request.mEntries;
        }

        public Builder body(MessageNano body) {
            mPbBody = body;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder header(String name, String value) {
            mHeaders.put(name, value);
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

        public Builder callScene(String callScene) {
            mCallScene = callScene;
            return this;
        }

        /**
         * These extras only reach the wire when beforeCreateRequest creates a new base; they are
         * ignored if the body already carries one.
         */
        public Builder requestExtras(CommonProtos.Entry[] extras) {
            mExtras = extras;
            return this;
        }

        public BlcPbRequest build() {
            return new BlcPbRequest(this);
        }

    }

}
