package com.allefen.user.model;

/**
 * The backup service's answer to a sign-in: the user and the authorisation for later calls.
 */
public class UserAuthentication {

    private String userId;
    private String auth;

    public String getUserId() {
        return userId;
    }

    public String getAuth() {
        return auth;
    }
}
