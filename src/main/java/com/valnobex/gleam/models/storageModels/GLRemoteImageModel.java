/*
 * Realm-persisted remote image made of a list of size-class entries plus vertical and horizontal
 * alignment strings, with plain accessors and no logic.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;

public class GLRemoteImageModel extends RealmObject {
    /**
     * Starts as an empty list, so on a new instance getSizes returns a list rather than null;
     * setSizes can later replace it with another list or with null.
     */
    private RealmList<GLRemoteImageSizeClassModel> sizes = new RealmList<>();

    private String aligmentVertical;

    private String aligmentHorizontal;

    public String getAligmentHorizontal() {
        return aligmentHorizontal;
    }

    public void setAligmentHorizontal(String aligmentHorizontal) {
        this.aligmentHorizontal = aligmentHorizontal;
    }

    public String getAligmentVertical() {
        return aligmentVertical;
    }

    public void setAligmentVertical(String aligmentVertical) {
        this.aligmentVertical = aligmentVertical;
    }

    public RealmList<GLRemoteImageSizeClassModel> getSizes() {
        return sizes;
    }

    public void setSizes(RealmList<GLRemoteImageSizeClassModel> sizes) {
        this.sizes = sizes;
    }
}
