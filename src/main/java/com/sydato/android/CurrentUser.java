/*
 * Holds the signed-in user's id, first name and avatar URL, set once in the constructor and only
 * read afterwards; SSOLoginActivity builds one from the login response.
 */
package com.sydato.android;

/**
 * The signed-in user.
 */
public class CurrentUser {
    private String id;
    private String firstName;
    private String avatarUrl;

    public CurrentUser(String id, String firstName, String avatarUrl) {
        this.id = id;
        this.firstName = firstName;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
