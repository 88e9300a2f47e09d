/*
 * Provider fixed to the GOOGLE_PLUS type, storing the access token passed to its constructor.
 */
package com.allefen.social.provider.google;

import com.allefen.social.provider.SocialProvider;

public class GooglePlusProvider extends SocialProvider {

    public GooglePlusProvider(String accessToken) {
        providerType = com.allefen.social.SocialProvider.GOOGLE_PLUS;
        this.accessToken = accessToken;
    }

}
