/*
 * Wraps RSA encryption of strings behind a lazily built singleton. The constructor generates a
 * 1024-bit key pair, takes the public and private keys from RsaKeyStore and prepares one cipher
 * for each direction. encrypt and decrypt turn text into a base-36 string and back. With the
 * enabled constant false, both return their input unchanged and the ciphers go unused. reset
 * discards the singleton and two stored preference entries, so the next getInstance builds afresh.
 */
package com.allefen.analytics;

import android.preference.PreferenceManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

    private static final String logTag = RsaCipher.class.getName();
    private static RsaCipher instance;
    private static final Boolean enabled = false;

    private KeyPairGenerator keyPairGenerator;
    private KeyPair keyPair;
    private PublicKey publicKey;
    private PrivateKey privateKey;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * Results stay in these fields between calls. A caught failure leaves them unchanged, so
     * encrypt or decrypt then returns the previous result, or null if there was none.
     */
    byte[] encryptedBytes;
    byte[] decryptedBytes;
    private String decryptedText;
    private String encryptedText;


    private RsaCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(1024);
        keyPair = keyPairGenerator.genKeyPair();
        publicKey = RsaKeyStore.loadPublicKey(keyPair);
        privateKey = RsaKeyStore.loadPrivateKey(keyPair);

        encryptCipher = Cipher.getInstance("RSA");
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);

        decryptCipher = Cipher.getInstance("RSA");
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);

    }

    /**
     * Returns null when construction fails with any of the three caught exceptions; LocationLog
     * answers the resulting NullPointerException by calling reset.
     */
    public static RsaCipher getInstance() {

        if (instance == null)
            try {
                instance = new RsaCipher();
            } catch (NoSuchAlgorithmException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            } catch (NoSuchPaddingException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            } catch (InvalidKeyException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            }
        return instance;
    }

    /**
     * @return RSA encoded String, or the input when encryption is disabled
     */
    public String encrypt(String stringToEncrypt) {

        if (enabled)
            try {
                encryptedBytes = encryptCipher.doFinal(stringToEncrypt.getBytes());
                encryptedText = bytesToBase36(encryptedBytes);
            } catch (IllegalBlockSizeException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            } catch (BadPaddingException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            }

        return enabled ? encryptedText : stringToEncrypt;
    }

    /**
     * @return RSA decoded String, or the input when encryption is disabled
     */
    public String decrypt(String stringToDecrypt) {

        if (enabled)
            try {
                decryptedBytes = decryptCipher.doFinal(base36ToBytes(stringToDecrypt));
                decryptedText = new String(decryptedBytes);
            } catch (BadPaddingException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            } catch (IllegalBlockSizeException e) {
                Logger2.error(logTag, " RSA exception : " + e.getLocalizedMessage());
            }

        return enabled ? decryptedText : stringToDecrypt;
    }

    /**
     * protects from leading zeros removed by BigInteger,
     * radix 36 uses digits 0-9 and lower case alphabets
     */
    private String bytesToBase36(byte[] b) {

        // The marker byte 1 in front keeps the BigInteger positive and holds any leading zero
        // bytes: {0x00, 0x05} becomes 0x010005 = 65541, written as "1ekl" in base 36.
        byte[] b1 = new byte[b.length + 1];
        b1[0] = 1;
        System.arraycopy(b, 0, b1, 1, b.length);
        return new BigInteger(b1).toString(36);
    }

    /**
     * protects from leading zeros removed by BigInteger,
     * radix 36 uses digits 0-9 and lower case alphabets
     */
    private byte[] base36ToBytes(String s) {

        // Reverses bytesToBase36. "1ekl" parses to 65541, whose toByteArray is {0x01, 0x00, 0x05}
        // because the marker's high bit is clear, and dropping the first byte restores {0x00,
        // 0x05}.
        byte[] b = new BigInteger(s, 36).toByteArray();
        return Arrays.copyOfRange(b, 1, b.length);
    }

    public static void reset() {
        Logger2.debug(logTag, " RSA RESET!!! ");
        instance = null;
        // Each key is removed with its own editor and apply(), which writes the change
        // asynchronously; both key names are built from this class's name.
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().remove(RsaCipher.class.getName() + "_public").apply();
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().remove(RsaCipher.class.getName() + "_private").apply();
    }
}
