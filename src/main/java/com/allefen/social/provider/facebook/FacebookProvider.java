/*
 * Provider fixed to the FACEBOOK type, storing the access token passed to its constructor.
 */
package com.allefen.social.provider.facebook;

import com.allefen.social.provider.SocialProvider;

public class FacebookProvider extends SocialProvider {

    public FacebookProvider(String accessToken) {
        providerType = com.allefen.social.SocialProvider.FACEBOOK;
        this.accessToken = accessToken;
    }
}
