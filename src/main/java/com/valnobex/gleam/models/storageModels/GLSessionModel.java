/*
 * Realm-persisted usage session keyed by an int start time. It records an application version, a
 * time interval, a language string and two flags, sent and online. It also holds five lists of
 * GLIntegerModel entries: looks seen in stream, in explore and in detail, and looks liked and
 * shopped. The accessors only read and assign fields, and nothing in this class appends to the
 * lists or changes the flags except their setters.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GLSessionModel extends RealmObject {

    /**
     * Primary key, so two stored sessions cannot share a start time; as an int it cannot go above
     * Integer.MAX_VALUE (2147483647).
     */
    @PrimaryKey
    private int startTime;

    private int applicationVersion;
    /**
     * This class fixes no unit or range for this value; it stores whatever int setTimeInterval is
     * given.
     */
    private int timeInterval;
    private String language;

    /**
     * Each of the five lists starts empty, so its getter returns an empty list on a new instance;
     * a setter can replace it with another list or with null.
     */
    private RealmList<GLIntegerModel> looksSeenInStream = new RealmList<GLIntegerModel>();
    private RealmList<GLIntegerModel> looksSeenInExplore = new RealmList<GLIntegerModel>();
    private RealmList<GLIntegerModel> looksSeenInDetail = new RealmList<GLIntegerModel>();
    private RealmList<GLIntegerModel> looksLiked = new RealmList<GLIntegerModel>();
    private RealmList<GLIntegerModel> looksShopped = new RealmList<GLIntegerModel>();

    /**
     * Both flags are false on a new instance, because Java initializes boolean fields to false and
     * neither field has an initializer.
     */
    private boolean sent;
    private boolean online;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(int applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public RealmList<GLIntegerModel> getLooksSeenInStream() {
        return looksSeenInStream;
    }

    public void setLooksSeenInStream(RealmList<GLIntegerModel> looksSeenInStream) {
        this.looksSeenInStream = looksSeenInStream;
    }

    public RealmList<GLIntegerModel> getLooksSeenInExplore() {
        return looksSeenInExplore;
    }

    public void setLooksSeenInExplore(RealmList<GLIntegerModel> looksSeenInExplore) {
        this.looksSeenInExplore = looksSeenInExplore;
    }

    public RealmList<GLIntegerModel> getLooksSeenInDetail() {
        return looksSeenInDetail;
    }

    public void setLooksSeenInDetail(RealmList<GLIntegerModel> looksSeenInDetail) {
        this.looksSeenInDetail = looksSeenInDetail;
    }

    public RealmList<GLIntegerModel> getLooksLiked() {
        return looksLiked;
    }

    public void setLooksLiked(RealmList<GLIntegerModel> looksLiked) {
        this.looksLiked = looksLiked;
    }

    public RealmList<GLIntegerModel> getLooksShopped() {
        return looksShopped;
    }

    public void setLooksShopped(RealmList<GLIntegerModel> looksShopped) {
        this.looksShopped = looksShopped;
    }

    /**
     * Returns the stored flag, which only setSent changes within this class.
     */
    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
