/*
 * Realm schema class pairing a recommended search text with one optional linked remote image.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Recommended searches are keyed by their text, so the same name is stored once.
 */
public class GLRecommendedSearchModel extends RealmObject {
    /**
     * Keys match only on exact text, so "Shoes" and "shoes" are two rows.
     */
    @PrimaryKey
    private String name;

    /**
     * A link to a stored image, null until one is set. Deleting the search leaves the image stored.
     */
    private GLRemoteImageModel image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GLRemoteImageModel getImage() {
        return image;
    }

    public void setImage(GLRemoteImageModel image) {
        this.image = image;
    }
}
