package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.blc.net.request.BlcJsonRequest;

import java.util.Map;

/**
 * DES-encrypts the body of a request whose tag map sets "des_encode" (the old xml interface),
 * and decrypts its reply, with the key made from the request's "time" tag. Other requests pass
 * unchanged.
 */
public final class CryptoRequestInterceptor extends CryptoInterceptor {

    public CryptoRequestInterceptor() {
        super(true, true);
    }

    @Override
    public Map<String, String> extractHeaders(Object tag) {
        return null;
    }

    @Override
    public byte[] encryptBody(byte[] plainText, Object tag) {
        byte[] key = desKey(tag);
        return key == null ? plainText : DesCipher.encrypt(plainText, key);
    }

    @Override
    public byte[] decryptBody(byte[] cipherText, Object tag) {
        byte[] key = desKey(tag);
        return key == null ? cipherText : DesCipher.decrypt(cipherText, key);
    }

    /**
     * Null when the request asks for no DES.
     */
    private static byte[] desKey(Object tag) {
        if (!GzipInterceptor.isSet(tag, "des_encode")) {
            return null;
        }
        return BlcJsonRequest.getJsonOldKey((String) ((Map<?, ?>) tag).get("time"));
    }
}
