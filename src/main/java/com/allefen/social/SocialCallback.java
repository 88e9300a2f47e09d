package com.allefen.social;

/**
 * Tells the caller of the login dialog whether social sign-in succeeded.
 */
public interface SocialCallback {

    void onSuccess();

    void onFailure();

}
