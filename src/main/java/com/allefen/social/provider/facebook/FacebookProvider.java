package com.allefen.social.provider.facebook;

import com.allefen.social.SocialProviderType;
import com.allefen.social.provider.SocialProvider;

public class FacebookProvider extends SocialProvider {

    public FacebookProvider(String accessToken) {
        providerType = SocialProviderType.FACEBOOK;
        this.accessToken = accessToken;
    }
}
