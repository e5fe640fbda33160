package com.iflytek.inputmethod.smartengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Gzips request bodies, unless the request's tag map sets "no_gzip". "Content-Encoding: gzip" goes
 * with a gzipped body unless the tag map sets "no_gzipheader". Responses pass unchanged: the
 * client unzips a gzipped reply itself.
 */
public final class GzipInterceptor extends CryptoInterceptor {

    public GzipInterceptor() {
        super(true, false);
    }

    @Override
    public Map<String, String> extractHeaders(Object tag) {
        if (isSet(tag, "no_gzip") || isSet(tag, "no_gzipheader")) {
            return null;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    @Override
    public byte[] encryptBody(byte[] plainText, Object tag) throws InterceptorException {
        if (isSet(tag, "no_gzip")) {
            return plainText;
        }
        byte[] compressed = CompressUtil.gzipCompress(plainText);
        if (compressed == null) {
            throw new InterceptorException(705, "gzip failed");
        }
        return compressed;
    }

    @Override
    public byte[] decryptBody(byte[] cipherText, Object tag) {
        return cipherText;
    }

    /**
     * True when the tag is a map holding true under the key.
     */
    static boolean isSet(Object tag, String key) {
        return tag instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) tag).get(key));
    }
}
