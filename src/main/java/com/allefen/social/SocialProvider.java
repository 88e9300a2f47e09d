package com.allefen.social;

/**
 * The codes equal the "provider" extra that ProviderLoginManager reads, so the two must stay in
 * step.
 */
public enum SocialProvider {
    FACEBOOK(1),
    GOOGLE_PLUS(2),
    SAMSUNG(3);

    private int code;
    private SocialProvider(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
