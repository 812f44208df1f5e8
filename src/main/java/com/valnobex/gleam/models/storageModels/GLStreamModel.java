/*
 * Realm schema class keeping one ordered list of looks under a string key.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored feed of looks. The type string, such as "Search Stream", is the key that finds it again.
 */
public class GLStreamModel extends RealmObject {
    /**
     * The primary key. It must not be null once the stream is stored.
     */
    @PrimaryKey
    private String type;

    /**
     * Links to stored looks, in feed order. The list starts empty, so an unmanaged stream can
     * collect looks without a null check.
     */
    private RealmList<GLLookModel> looks = new RealmList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<GLLookModel> getLooks() {
        return looks;
    }

    /**
     * The caller's list replaces the current one. Looks dropped from a stream this way stay stored
     * as looks.
     */
    public void setLooks(RealmList<GLLookModel> looks) {
        this.looks = looks;
    }
}
