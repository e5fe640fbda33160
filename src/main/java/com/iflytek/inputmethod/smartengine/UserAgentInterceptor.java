package com.iflytek.inputmethod.smartengine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the device description (maker|model|product|ANDROIDversion|screen) as the User-Agent of
 * every request. The body and the response pass unchanged.
 */
public final class UserAgentInterceptor extends CryptoInterceptor {

    public UserAgentInterceptor() {
        super(false, false);
    }

    /**
     * No header before the device info has a context.
     */
    @Override
    public Map<String, String> extractHeaders(Object tag) {
        Context context = DeviceInfoBase.getContext();
        if (context == null) {
            return null;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", DeviceInfo2.getInstance(context).getScreenInfo());
        return headers;
    }

    @Override
    public byte[] encryptBody(byte[] plainText, Object tag) {
        return plainText;
    }

    @Override
    public byte[] decryptBody(byte[] cipherText, Object tag) {
        return cipherText;
    }
}
