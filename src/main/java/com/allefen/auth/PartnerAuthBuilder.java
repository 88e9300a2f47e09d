package com.allefen.auth;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Authorization header of a partner request: "Partner CLIENT_ID:SIGNATURE", where the signature
 * is the Base64 HMAC-SHA256, keyed with the client secret, of the method, path, date and content
 * type, one per line (an unset one is an empty line).
 */
public class PartnerAuthBuilder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String clientId;
    private final String clientSecret;
    private String method = "";
    private String path = "";
    private String date = "";
    private String contentType = "";

    public PartnerAuthBuilder(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public PartnerAuthBuilder method(String method) {
        this.method = method;
        return this;
    }

    public PartnerAuthBuilder path(String path) {
        this.path = path;
        return this;
    }

    public PartnerAuthBuilder date(String date) {
        this.date = date;
        return this;
    }

    public PartnerAuthBuilder contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String build() {
        String toSign = method + "\n" + path + "\n" + date + "\n" + contentType;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(clientSecret.getBytes(UTF_8), "HmacSHA256"));
            return "Partner " + clientId + ":" + Base64.encodeToString(mac.doFinal(toSign.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
