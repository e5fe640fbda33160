package com.iflytek.statssdk.utils.crypto;

/**
 * XOR with a repeating key: the same call encrypts and decrypts.
 */
public final class CryptoUtil {

    public static byte[] crypt(byte[] data, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return data;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
