/*
 * Realm schema class for the signed-in user's profile. It holds identity and contact fields,
 * Facebook and Twitter link state, location fields, counts, the session token and a photo URL. The
 * accessors only pass values through, and nothing here derives one field from another or checks a
 * value. Fields that describe the same thing can therefore disagree unless the code that fills the
 * model keeps them in step.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * The signed-in user. The current user is simply the first stored row, so only one is kept.
 */
public class GLUserModel extends RealmObject {
    /**
     * The primary key, the server's user id. copyToRealmOrUpdate overwrites the stored user with the
     * same identifier instead of adding a second one.
     */
    @PrimaryKey
    private int identifier;

    /**
     * Every String and Date may be null, because nothing here sets a default.
     */
    private String email;
    /**
     * A user built without setting them holds false for every boolean and 0 for likesCount and
     * age.
     */
    private boolean appearOnTop;
    /**
     * facebookId and linkedToFacebook are separate columns; setting or clearing one leaves the
     * other as it was.
     */
    private String facebookId;
    /**
     * A Date is an instant, not a calendar day, so a birthdate saved as midnight in one time zone
     * can read as the previous day in a zone further west.
     */
    private Date birthdate;
    private String firstName;
    private String lastName;
    private String gender;
    private int likesCount;
    /**
     * Storing the user again through copyToRealmOrUpdate replaces the token with whatever the new
     * object holds, null included.
     */
    private String token;
    private String username;
    private Date createdAt;
    private boolean linkedToFacebook;
    /**
     * age is its own column and is not computed from birthdate, so each changes only when it is
     * set.
     */
    private int age;
    /**
     * name is stored apart from firstName and lastName; nothing here joins the two parts into it.
     */
    private String name;
    /**
     * country, region, streamRegion and serverCountry are four independent strings with no check
     * between them.
     */
    private String country;
    private String region;
    private String streamRegion;
    private String serverCountry;

    /**
     * The permission names joined with ",". An empty string means none.
     */
    private String pushNotificationPermissions;

    /**
     * photoUrl is a plain String; nothing here checks that it parses as a URL.
     */
    private String photoUrl;

    /**
     * Unlike the other booleans, these two are read through get, not is.
     */
    private boolean firstFacebookConnect;
    private boolean firstTwitterConnect;

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAppearOnTop() {
        return appearOnTop;
    }

    public void setAppearOnTop(boolean appearOnTop) {
        this.appearOnTop = appearOnTop;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isLinkedToFacebook() {
        return linkedToFacebook;
    }

    public void setLinkedToFacebook(boolean linkedToFacebook) {
        this.linkedToFacebook = linkedToFacebook;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStreamRegion() {
        return streamRegion;
    }

    public void setStreamRegion(String streamRegion) {
        this.streamRegion = streamRegion;
    }

    public String getServerCountry() {
        return serverCountry;
    }

    public void setServerCountry(String serverCountry) {
        this.serverCountry = serverCountry;
    }

    public String getPushNotificationPermissions() {
        return pushNotificationPermissions;
    }

    public void setPushNotificationPermissions(String pushNotificationPermissions) {
        this.pushNotificationPermissions = pushNotificationPermissions;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean getFirstFacebookConnect() {
        return firstFacebookConnect;
    }

    public void setFirstFacebookConnect(boolean firstFacebookConnect) {
        this.firstFacebookConnect = firstFacebookConnect;
    }

    public boolean getFirstTwitterConnect() {
        return firstTwitterConnect;
    }

    public void setFirstTwitterConnect(boolean firstTwitterConnect) {
        this.firstTwitterConnect = firstTwitterConnect;
    }
}
