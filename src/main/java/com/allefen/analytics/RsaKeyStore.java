package com.allefen.analytics;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemWriter;

/**
 * Keeps the RSA keys as text in the default shared preferences under "rsa_public" and
 * "rsa_private". It turns that text back into keys through the "SC" provider.
 */
public class RsaKeyStore {

    private static final String TAG = RsaKeyStore.class.getName();

    /**
     * A stored key takes precedence over the pair's key. If the stored text fails to parse, null
     * is returned and the pair is not used instead. The pair is read only when nothing is stored,
     * and a null keyPair then throws.
     */
    public static PublicKey loadPublicKey(KeyPair keyPair) {
        final String publicKey = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getString("rsa_public", null);
        PublicKey parsedKey = null;

        //load saved key if available, otherwise return the pair key
        if (publicKey != null) {
            try {
                // parsePublicKey strips the headers again. Stripping already-stripped text changes
                // nothing, so the double pass gives the same result.
                parsedKey = RsaKeyStore.parsePublicKey(stripPublicKeyHeaders(publicKey));
            } catch (Exception ex) {
                ex.printStackTrace();
                parsedKey = null;
            }
        } else {
            parsedKey = keyPair.getPublic();
            RsaKeyStore.savePublicKey(parsedKey);
        }

        return parsedKey;
    }

    /**
     * Same rules as loadPublicKey, using "rsa_private" and the pair's private key.
     */
    public static PrivateKey loadPrivateKey(KeyPair keyPair) {
        final String privateKey = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getString("rsa_private", null);
        PrivateKey parsedKey = null;

        //load saved key if available, otherwise return the pair key
        if (privateKey != null) {
            try {
                parsedKey = RsaKeyStore.parsePrivateKey(stripPrivateKeyHeaders(privateKey));
            } catch (Exception ex) {
                ex.printStackTrace();
                parsedKey = null;
            }
        } else {
            parsedKey = keyPair.getPrivate();
            RsaKeyStore.savePrivateKey(parsedKey);
        }

        return parsedKey;
    }

    public static void savePublicKey(PublicKey publicKey) {
        // This runs before the try block, so log.txt is removed even when writing the key fails
        // afterwards.
        deleteLocationLog();
        StringWriter writer = new StringWriter();
        PemWriter pem;
        try {
            pem = new PemWriter(writer);
            // This label text matches the markers stripPublicKeyHeaders filters on, so change both
            // together.
            final PemObject pemObject = new PemObject("PUBLIC KEY", publicKey.getEncoded());
            pem.writeObject(pemObject);
            pem.flush();
            pem.close();
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putString("rsa_public", writer.toString());
        } catch (IOException e) {
            // On IOException only the message is logged and nothing is put into the preferences.
            Logger2.error(TAG, e.getMessage());
        }
    }

    public static void savePrivateKey(PrivateKey privateKey) {
        deleteLocationLog();
        StringWriter writer = new StringWriter();
        PemWriter pem;
        try {
            pem = new PemWriter(writer);
            final PemObject pemObject = new PemObject("PRIVATE KEY", privateKey.getEncoded());
            pem.writeObject(pemObject);
            pem.flush();
            pem.close();
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putString("rsa_private", writer.toString());
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    /**
     * Throws NoSuchProviderException when no provider named "SC" is registered. Once decoded, the
     * body must be an X.509 SubjectPublicKeyInfo encoding.
     */
    public static PublicKey parsePublicKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        String publicKeyPEM = stripPublicKeyHeaders(key);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance("RSA", "SC");
        byte[] publicKey = org.spongycastle.util.encoders.Base64.decode(publicKeyPEM.getBytes("UTF-8"));
        X509EncodedKeySpec encodedPublicKey = new X509EncodedKeySpec(publicKey);
        return keyFactory.generatePublic(encodedPublicKey);
    }

    /**
     * As parsePublicKey, but the decoded bytes must be a PKCS#8 private key.
     */
    public static PrivateKey parsePrivateKey(String key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        String privateKeyPEM = stripPrivateKeyHeaders(key);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance("RSA", "SC");
        byte[] privateKey = org.spongycastle.util.encoders.Base64.decode(privateKeyPEM);
        PrivateKey privKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        org.spongycastle.util.Arrays.fill(privateKey, (byte) 0);
        return privKey;
    }

    /**
     * Keeps only the key body. It splits on "\n", drops blank lines and lines holding the BEGIN or
     * END PUBLIC KEY markers, trims the rest and joins them with no separator. For example,
     * "-----BEGIN PUBLIC KEY-----\nAB\r\nCD\n-----END PUBLIC KEY-----" gives "ABCD", because trim
     * also removes the "\r". A null key throws.
     */
    public static String stripPublicKeyHeaders(String key) {
        StringBuilder strippedKey = new StringBuilder();
        String lines[] = key.split("\n");
        for (String line : lines) {
            if (!line.contains("BEGIN PUBLIC KEY") && !line.contains("END PUBLIC KEY") && line.trim() != null && !line.trim().equals("")) {
                strippedKey.append(line.trim());
            }
        }

        return strippedKey.toString().trim();
    }

    /**
     * Same as stripPublicKeyHeaders, but for the PRIVATE KEY markers. A "BEGIN RSA PRIVATE KEY"
     * line does not contain "BEGIN PRIVATE KEY", so that line is kept in the output.
     */
    public static String stripPrivateKeyHeaders(String key) {
        StringBuilder strippedKey = new StringBuilder();
        String lines[] = key.split("\n");
        for (String line : lines) {
            if (!line.contains("BEGIN PRIVATE KEY") && !line.contains("END PRIVATE KEY") && line.trim() != null && !line.trim().equals("")) {
                strippedKey.append(line.trim());
            }
        }

        return strippedKey.toString().trim();
    }

    /* deleting log.txt file from external storage on every key save */
    public static void deleteLocationLog() {
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "log.txt";
        File fileToDelete = new File(filePath);
        if (fileToDelete.exists()) {
            fileToDelete.delete();
            Logger2.debug(TAG, "Location file deleted!!");
        } else {
            Logger2.debug(TAG, "Location file does not exist yet!!");
        }
    }
}
