package com.allefen.user.model;

/**
 * The backup service's profile of a signed-in user.
 */
public class User {

    private String name;
    private String picture;
    private String email;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getEmail() {
        return email;
    }
}
