/*
 * Realm schema class for one size of a remote image: its class name, width, height and URL.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmObject;

/**
 * One size of a remote image. It has no primary key, so each copyToRealm adds a new row.
 */
public class GLRemoteImageSizeClassModel extends RealmObject {
    /**
     * The server's size class name, such as "tb2x", "fl2x" or "original". May be null.
     */
    private String type;

    /**
     * Width and height start at 0, which is also what deserialization stores when "width" or
     * "height" is missing.
     */
    private int width;

    private int height;

    /**
     * Parsed rows hold "" rather than null when the JSON has no "url", so a missing URL must be
     * checked as empty as well as null.
     */
    private String urlString;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }
}
