/*
 * Both directions go through run, which builds a DES key from the first 8 bytes of key and applies
 * the cipher in one pass.
 */
package com.iflytek.inputmethod.smartengine;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with an 8-byte key; decrypt inverts encrypt. Failures give null.
 */
public final class DesCipher {

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    /**
     * Null input, a key shorter than 8 bytes, bad padding on decrypt and any other cipher error
     * all give null. Output grows to the next multiple of 8: 5 bytes give 8, and 8 bytes give 16.
     */
    private static byte[] run(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
