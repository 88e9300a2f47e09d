package com.allefen.social;

/**
 * Reports Google login and logout results and login state changes from SocialLoginManager.
 */
public interface SocialLoginCallback {

    void onLoginSuccess();

    void onLoginStateChanged(boolean isLogin);

    void onLoginFailed();

    void onLogoutSuccess();

    void onLogoutFailed();

}
