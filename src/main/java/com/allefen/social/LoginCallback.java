/*
 * Receives the outcome of a provider login from ProviderLoginManager.
 */
package com.allefen.social;

public interface LoginCallback {
    void onError(String message);
    void onSuccess(com.allefen.social.provider.SocialProvider provider);
}
