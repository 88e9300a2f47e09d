package com.allefen.userV2.model;

/**
 * A user of the user service v2 and the token that authorises its calls.
 */
public class UserV2 {

    private String userId;
    private String authToken;

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }
}
