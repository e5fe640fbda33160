/*
 * Base OkHttp interceptor that adds per-request headers, can encrypt the outgoing body, and can
 * decrypt a successful response body. The three subclass hooks are all keyed by the request's tag
 * object. intercept calls extractHeaders first, then encryptBody, sends the rebuilt request down
 * the chain, and calls decryptBody only for status codes from 200 through 300. The two flags are
 * fixed at construction and read on every call. A failure before sending becomes
 * InterceptorException 705 and a failure while decrypting becomes 712, while an
 * InterceptorException raised by a hook passes through unchanged.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public abstract class CryptoInterceptor implements Interceptor {
    /**
     * When true, a response body in the success range is replaced by decryptBody's output, and the
     * response points back at the unencrypted request.
     */
    protected boolean decryptResponse = false;

    /**
     * When true and the request has a body, the body bytes go through encryptBody and are resent
     * without a content type.
     */
    protected boolean encryptRequest = false;

    /**
     * Returns header names and values to set on the request; null or empty adds nothing. Each
     * value is sanitized and replaces any header of the same name.
     */
    public abstract Map<String, String> extractHeaders(Object tag);

    public abstract byte[] encryptBody(byte[] plainText, Object tag) throws InterceptorException;

    public abstract byte[] decryptBody(byte[] cipherText, Object tag) throws InterceptorException;


    protected CryptoInterceptor(boolean encryptRequest, boolean decryptResp) {
        this.encryptRequest = encryptRequest;
        this.decryptResponse = decryptResp;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The tag is passed to every hook so a subclass can choose keys or parameters per request.
        Object tag = originalRequest.tag();
        Request.Builder request;
        Request encryptedRequest;
        Request.Builder temp = originalRequest.newBuilder();
        try {
            Map<String, String> extraHeaders = extractHeaders(tag);
            if (extraHeaders != null && !extraHeaders.isEmpty()) {
                request = temp;
                Set<String> keys = extraHeaders.keySet();
                for (String key : keys) {
                    String value = extraHeaders.get(key);

                    if (!TextUtils.isEmpty(value)) {
                        StringBuilder newValue = null;

                        // Characters not allowed in a header value are replaced with '*'.
                        final int length = value.length();
                        for (int i = 0; i < length; i++) {
                            char ch = value.charAt(i);

                            // 127 is del, 32 is space and less for ctrl characters.
                            if (ch <= 0x1F && ch != '\t' || ch >= 0x7F) {
                                // The StringBuilder is made only on the first bad character, so a
                                // clean value is used as is. replace keeps the length, so index i
                                // stays aligned; for example "a\nb" becomes "a*b" and "é" becomes
                                // "*".
                                if (newValue == null) {
                                    newValue = new StringBuilder(value);
                                }

                                newValue.replace(i, i + 1, "*");
                            }
                        }

                        if (newValue != null) {
                            value = newValue.toString();
                        }
                    }

                    // Empty values skip the filter and are set as they are.
                    request.header(key, value);//添加公参

                }
            } else {
                request = temp;
            }

            if (originalRequest.body() != null && encryptRequest) {

                // copy to byte array since we may need more than once.
                Buffer buffer = new Buffer();
                originalRequest.body().writeTo(buffer);
                byte[] data = buffer.readByteArray();

                // Encryption runs after the headers are set, so the hook receives the original
                // plaintext bytes and the same tag.
                byte[] encrypted = encryptBody(data, tag);//对请求内容加密

                // A null media type sends the encrypted body with no Content-Type; the original
                // method is kept, so a POST stays a POST.
                RequestBody newBody = RequestBody.create(null, encrypted);
                encryptedRequest = request.method(originalRequest.method(), newBody).build();
            } else {
                encryptedRequest = request.build();//得到request对象

            }
        } catch (Exception e) {
            if (e instanceof InterceptorException) {
                throw e;
            }

            // Only the message and the cause of the original exception are carried over, under
            // code 705.
            throw new InterceptorException(705, e.getMessage(), e.getCause());
        }
        Response response = chain.proceed(encryptedRequest);
        // Codes below 200 or above 300 are returned untouched and never decrypted; 300 itself
        // counts as success here.
        if (response.code() < 200 ||
                response.code() > 300) {
            return response;
        }

        try {
            if (decryptResponse) {
                Response.Builder decryptedResp = response.newBuilder();
                // The rebuilt response reports the original, unencrypted request.
                decryptedResp.request(originalRequest);
                ResponseBody body = response.body();
                if (body != null) {
                    // bytes() reads and closes the network body, so the decrypted copy built below
                    // must replace it; the original content type is kept.
                    byte[] data = response.body().bytes();
                    byte[] decrypted = decryptBody(data, tag);

                    if (body != null) {
                        MediaType mediaType = body.contentType();
                        body = ResponseBody.create(mediaType, decrypted);
                    }
                }

                // If the response had no body, the null body is set back and decryptBody is never
                // called.
                decryptedResp.body(body);
                return decryptedResp.build();
            } else {
                return response;
            }
        } catch (Exception e) {
            if (e instanceof InterceptorException) {
                throw e;
            }

            // Decryption failures other than InterceptorException become code 712.
            throw new InterceptorException(712, e.getMessage(), e.getCause());
        }
    }
}
