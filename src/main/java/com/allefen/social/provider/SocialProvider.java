/*
 * Base holder for a social login's access token and its com.allefen.social.SocialProvider type,
 * both set by subclasses.
 */
package com.allefen.social.provider;


public abstract class SocialProvider {

    protected String accessToken;

    protected com.allefen.social.SocialProvider providerType;

    public String getAccessToken() {
        return accessToken;
    }

    public com.allefen.social.SocialProvider getProviderType() {
        return providerType;
    }
}
