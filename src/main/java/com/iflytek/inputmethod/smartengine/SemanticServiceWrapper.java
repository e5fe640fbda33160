/*
 * Turns a text sentence into a semantic-parsing request over a WebSocket session and maps the
 * replies back to an EngineListener2. createSession normalises the sentence, builds an
 * AutoRefreshTokenSession from the shared client settings, and attaches an authorization block
 * plus a registry of module channels. It then sends a TextRequest and returns a SemanticTask
 * wrapping the session. In the anonymous WebSocketListener, a semantic reply becomes a
 * RecognitionPacket passed to onResult, while server errors, audio output and transport failures
 * become numeric codes sent to onError through notifyError. The wrapper is also the session's
 * token listener, so a received token is handed to the EngineState callback.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

/**
 * IFlyOS实现的语义解析平台封装。
 */
public final class SemanticServiceWrapper implements SessionFactory, TokenListener {
    private static final String TAG = "SemanticServiceIFlyOSWrapper";
    private Context context;
    /**
     * Supplies the app name used as the bearer token, and receives new tokens and errors. It is
     * shared by every session this wrapper creates.
     */
    EngineState callback;

    private OkHttpClient sdk;
    private SmartClient engine;
    /**
     * Client configuration of the SmartClient. createSession reads it on every call to build each
     * session's environment.
     */
    private Client settings;

    /**
     * The default HTTP client from HttpClientFactory backs the SmartClient. Every session is built
     * from the httpClient, wssEndpoint, wssCodec and executor of `settings`.
     */
    public SemanticServiceWrapper(Context context, EngineState callback) {
        this.context = context;
        this.callback = callback;

        sdk = HttpClientFactory.getClient(null);
        // Built once per wrapper, so all later sessions share this HTTP client and its settings.
        engine = new SmartClient(sdk);
        settings = engine.client;
    }

    @Override
    public final EngineSession createSession(final String input,
            final String prefix, String depict, String token,
            String imei, int engineType, int resultType,
            final EngineListener2 listener) {
        // Logging happens before validation, so calls that are rejected just below are logged too.
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG,
                    "request sentence:" + input + ", userText:" + depict + ", uid:" + token + ", authId:" + imei);
        }

        // A null listener or an empty input returns null and sends nothing, so callers must handle
        // a null session.
        if (listener == null || TextUtils.isEmpty(input)) {
            return null;
        }

        String sentence = null;
        // replaceFirst treats prefix as a regular expression and removes only its first match. For
        // example, input "call Bob" with prefix "call " leaves "Bob".
        if (!TextUtils.isEmpty(prefix)) {
            sentence = input.replaceFirst(prefix, "");
        } else {
            sentence = input;
        }
        //半角逗号、句号替换为全角
        sentence = sentence.replace(",","，").replace(".","。");

        // A new environment and session are built for each call; only the wrapper's settings are
        // shared between sentences.
        SessionEnvironment environment = new SessionEnvironment(settings.httpClient, settings.wssEndpoint,
                settings.wssCodec, settings.executor);
        AutoRefreshTokenSession semanticCall = new AutoRefreshTokenSession(context, settings, environment, imei);
        // Setting this wrapper as tokenListener lets the session report tokens to onTokenReceived.
        semanticCall.tokenListener = this;

        // The app name from the callback becomes the authorization's token2. The token argument
        // becomes its channel, and the session id comes from DeviceInfo's IMEI rather than the
        // imei argument; that argument goes only to the session constructor.
        String accessToken = callback.getAppName();
        // A null or empty depict becomes "a", so the interceptor text is never empty.
        depict = TextUtils.isEmpty(depict) ? "a" : depict;

        // The registry carries the authorization plus five channels: system, recognizer, speaker,
        // audio player and interceptor, each with its own version string. It is given to the
        // session through setState before the request is sent.
        ChannelRegistry requestContext = new ChannelRegistry();
        Authorization authInfo = new Authorization();
        authInfo.type = "Bearer";
        authInfo.token2 = accessToken;
        authInfo.channel = token;
        authInfo.ticket = "android";
        authInfo.sessionId = DeviceInfo.getInstance(context).getImei();
        requestContext.session = authInfo;
        SystemModule systemContext = new SystemModule();
        systemContext.version = "1.0";
        requestContext.addChannel(systemContext);
        RecognizerModule recognizerContext = new RecognizerModule();
        recognizerContext.version = "1.1";
        requestContext.addChannel(recognizerContext);
        SpeakerModule speakerContext = new SpeakerModule();
        speakerContext.version = "1.0";
        speakerContext.volume = 10;
        speakerContext.type = "percent";
        requestContext.addChannel(speakerContext);
        AudioPlayerModule playbackContext = new AudioPlayerModule();
        playbackContext.version = "1.1";
        playbackContext.playback = new AudioPlayerModule.PlaybackState("IDLE");
        requestContext.addChannel(playbackContext);
        InterceptorModule interceptorContext = new InterceptorModule();
        interceptorContext.version = "1.0";
        interceptorContext.text = depict;
        // The caller's engineType and resultType travel only in the interceptor channel.
        interceptorContext.engineType = engineType;
        interceptorContext.resultType = resultType;
        requestContext.addChannel(interceptorContext);
        semanticCall.setState(requestContext);

        //回调所在的Handler，为null时直接回调
        final Handler handler = null;

        //回调中进行结果的输出
        WebSocketListener callListener = new WebSocketListener() {

            // Dispatches on the message type. Every case that breaks out of the switch reaches the
            // close below, while system.ping and unknown types return early and leave the socket
            // open.
            @Override
            public final void onMessage(WebSocket remoteCall, BaseResult message) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "onMessage: " + message);
                }

                switch (message.type) {
                    case "system.error": {
                        SystemErrorMessage err = (SystemErrorMessage) message;
                        // Server error codes are offset into the 6000000 range. For example, code
                        // "12" becomes 6000012.
                        notifyError(6000000 + ParseUtils.toInt(err.code), err.message, listener, handler);
                        break;
                    }
                    case "audio_player.audio_out": {
                        AudioOutMessage audioOut = (AudioOutMessage) message;
                        // An audio-out reply is reported as error 5000017, with the payload's
                        // message, or null when the payload is absent.
                        notifyError(5000017, audioOut.payload != null ? audioOut.payload.message : null,
                                listener, handler);
                        break;
                    }
                    case "interceptor.transfer_semantic": {
                        // The reply becomes an NlpResult, then a RecognitionPacket through
                        // SmsResultParser, which gets the same prefix that was stripped from the
                        // input.
                        SemanticMessage semantic = (SemanticMessage) message;
                        JSONObject error = null;
                        RecognitionPacket packet;
                        try {
                            NlpResult out = new NlpResult();
                            // The status and success fields are fixed. An error block found in
                            // data only fills code and description.
                            out.status = "0"; //ok
                            out.query = semantic.rawText;
                            out.success = true; //ok
                            out.sessionId = semantic.requestId;
                            out.service = semantic.service;
                            out.domain = semantic.domain;
                            out.category = semantic.category;
                            out.operation = semantic.operation;
                            // The data object starts with the operation and then gains the slots,
                            // nested by dots. For example, a slot named "date.day" lands at
                            // data.date.day.
                            JSONObject slots = new JSONObject();
                            slots.put("operation", semantic.operation);
                            SlotJsonBuilder.fillSlots(slots, semantic.slots);
                            out.data = slots;
                            JSONObject data = semantic.data;
                            if (data != null) {
                                // items stays unset when data is null or has no "result" array.
                                out.items = data.optJSONArray("result");
                            }
                            if (data != null) {
                                error = data.optJSONObject("error");
                            }
                            if (error != null) {
                                int code = error.optInt("code");
                                String errorMessage = error.optString("message");
                                out.code = String.valueOf(code);
                                out.description = errorMessage;
                            }

                            if (DebugLog.isEnabled()) {
                                DebugLog.logDebug(TAG,
                                        "convertSemantic, slots: " + out.data + ", results: " + out.items);
                            }

                            packet = SmsResultParser.parseAsrResponse(out, prefix);
                        } catch (JSONException ex) {
                            if (DebugLog.isEnabled()) {
                                ex.printStackTrace();
                            }
                            notifyError(802101, ex.getMessage(), listener, handler);
                            SemanticServiceWrapper.this.callback.setError(ex);
                            break;
                        }
                        // handler is null here, so the packet is delivered directly on the thread
                        // running onMessage.
                        if (handler != null) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    listener.onResult(packet);
                                }
                            });
                            break;
                        }
                        listener.onResult(packet);
                        break;
                    }
                    // Pings return without closing the socket, so the session stays open for the
                    // actual reply.
                    case "system.ping":
                        return;
                    // Any other type goes only to the callback, as a RuntimeException, and not to
                    // the listener. For an OutputMessage the text includes its request id and
                    // payload.
                    default: {
                        String e = message instanceof OutputMessage
                                ? String.format("output:%s,requestId:%s,payload:%s", message.toString(),
                                ((OutputMessage) message).requestId, ((OutputMessage) message).payload)
                                : message.toString();
                        SemanticServiceWrapper.this.callback.setError(new RuntimeException(e));
                        return;
                    }
                }
                // Reached after a system error, an audio-out reply or a semantic reply, so each of
                // those ends the session.
                remoteCall.close();
            }

            @Override
            public final void onOpen(WebSocket remoteCall) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "onSuccess");
                }
            }

            @Override
            public final void onClosed(WebSocket remoteCall) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "onCancel");
                }
            }

            @Override
            public final void onFailure(WebSocket remoteCall, WebSocketException e) {
                if (DebugLog.isEnabled()) {
                    DebugLog.logDebug(TAG, "onError");
                    e.printStackTrace();
                }

                Object extra = e.detail.extra;
                //获取、刷新Token时的错误使用单独的错误码区间
                if (!"getToken".equals(extra) && !"refreshToken".equals(extra)) {
                    ErrorDetail detail = e.detail;
                    int code = ParseUtils.toInt(detail.code);
                    notifyError(detail.isRemote() ? 6000000 + code
                                    : isCertTimeError(code, e.detail) ? 5403000 : 5000000 + code,
                            e.getMessage(), listener, handler);
                } else {
                    ErrorDetail detail = e.detail;
                    int code = ParseUtils.toInt(detail.code);
                    notifyError(detail.isRemote() ? 8000000 + code
                                    : isCertTimeError(code, e.detail) ? 7403000 : 7000000 + code,
                            e.getMessage(), listener, handler);
                }
                // A failure always closes the socket, whichever code was reported.
                remoteCall.close();
            }
        };

        // The wrapper receives socket events and is also kept by the returned SemanticTask, whose
        // isActive reads its completed flag.
        CallbackWrapper wrapper = new CallbackWrapper(callListener);
        semanticCall.addListener(wrapper);
        TextRequest request = new TextRequest();
        request.query = sentence;
        request.withTts = false;
        request.ttsOptions = null;
        // Each request gets a new id. A semantic reply's requestId is later copied into the
        // result's sessionId.
        request.requestId = RequestIds.newId();
        // The request is sent before the session object is returned, so replies can reach the
        // listener before the caller holds the session.
        semanticCall.send(request);
        EngineSession session = new SemanticTask(semanticCall, wrapper);

        return session;
    }

    /**
     * Notify error
     * @param errCode error code
     * @param error error description
     * @param listener {@link EngineListener2}
     * @param handler handler
     */
    final void notifyError(final int errCode, final String error,
                                  final EngineListener2 listener, final Handler handler) {
        // With a handler, the error is posted to that handler's thread. Without one, the listener
        // is called at once on the current thread.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errCode, error);
                }
            });
        } else {
            listener.onError(errCode, error);
        }
    }

    @Override
    public final void onTokenReceived(String newToken) {
        if(DebugLog.isEnabled()) {
            DebugLog.logDebug(TAG, "onToken");
        }

        // Only a non-empty token is passed to callback.setToken; null or empty tokens are dropped.
        if(!TextUtils.isEmpty(newToken))
            callback.setToken(newToken);
    }

    /**
     * 判断是否为证书时间错误（证书过期、尚未生效或时间戳校验失败）
     */
    public static boolean isCertTimeError(int code, ErrorDetail detail) {
        // Only code 2 with an SSLHandshakeException cause is examined. The loop steps down the
        // cause chain before each test. It returns true at the first cause that is
        // CertificateNotYetValidException, CertificateExpiredException, or a
        // CertPathValidatorException whose message contains "timestamp", and false when the chain
        // runs out. For example, a handshake exception caused by CertificateExpiredException
        // returns true after one step.
        Throwable cause = detail.cause;
        if (code == 2 && cause instanceof SSLHandshakeException) {
            do {
                if (cause == null) {
                    return false;
                }

                cause = cause.getCause();
            } while (!(cause instanceof CertificateNotYetValidException)
                    && !(cause instanceof CertificateExpiredException)
                    && (!(cause instanceof CertPathValidatorException)
                    || TextUtils.isEmpty(cause.getMessage())
                    || !cause.getMessage().contains("timestamp")));
            return true;
        }

        return false;
    }
}
