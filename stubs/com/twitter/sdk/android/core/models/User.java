// Stand-in for the Twitter kit's user model: the profile fields the app reads.
package com.twitter.sdk.android.core.models;

public class User {

    public final String screenName;
    public final String name;
    public final String profileImageUrl;
    public final String email;

    public User(String screenName, String name, String profileImageUrl, String email) {
        this.screenName = screenName;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
        this.email = email;
    }
}
