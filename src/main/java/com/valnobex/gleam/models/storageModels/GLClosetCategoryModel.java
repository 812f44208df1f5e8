/*
 * Realm-persisted record that pairs one GLTagModel with a list of cover images and a look count;
 * its accessors only read or assign those three fields.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;

public class GLClosetCategoryModel extends RealmObject {
    private GLTagModel tag;

    /**
     * This field has no initializer, so on a new instance it stays null until setCoverImages is
     * called.
     */
    private RealmList<GLRemoteImageModel> coverImages;

    private int lookCount;

    public GLTagModel getTag() {
        return tag;
    }

    public void setTag(GLTagModel tag) {
        this.tag = tag;
    }

    public RealmList<GLRemoteImageModel> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(RealmList<GLRemoteImageModel> coverImages) {
        this.coverImages = coverImages;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }
}
