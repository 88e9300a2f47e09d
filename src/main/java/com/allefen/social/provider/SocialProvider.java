package com.allefen.social.provider;

import com.allefen.social.SocialProviderType;

public abstract class SocialProvider {

    protected String accessToken;

    protected SocialProviderType providerType;

    public String getAccessToken() {
        return accessToken;
    }

    public SocialProviderType getProviderType() {
        return providerType;
    }
}
