/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding. It uses the UTF-8 bytes of the given
 * key string as the raw key and returns the ciphertext as Base64 text, or null when any step
 * throws.
 */
package com.allefen.util;

import android.util.Base64;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static final String logTag = AesEncryptor.class.getName();

    public static String encryptAes(String valueToEnc, String encryptionKey) {

        String encAes = null;

        try {
            // AES accepts only 16, 24 or 32 key bytes. Any other length makes init throw, which
            // ends in a null result after the message is logged.
            Key key = new SecretKeySpec(encryptionKey.getBytes("UTF-8"), "AES");

            byte[] clear = valueToEnc.getBytes("UTF8");
            final byte[] ivBytes = new byte[16];
            Arrays.fill(ivBytes, (byte)0x00);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,key,ivSpec);
            byte[] encrypted = cipher.doFinal(clear);
            encAes = Base64.encodeToString(encrypted,Base64.DEFAULT);

        } catch (Exception e) {
            Logger2.error(logTag, e.getMessage());
        }

        return  encAes;
    }
}
