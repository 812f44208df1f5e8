/*
 * Realm schema class for a closet: an int primary key, a name, and two to-many links, one to
 * closet categories and one to remote images. Realm stores the fields themselves, so their names
 * and types are part of the stored schema. The getters and setters only pass values through.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user's closet as the server sends it.
 */
public class GLClosetModel extends RealmObject {
    /**
     * The primary key, the server's closet id. It is set right after createObject, as for looks and
     * editorials.
     */
    @PrimaryKey
    private int identifier;

    /**
     * This may be null, because nothing here sets a default.
     */
    private String name;

    /**
     * Links to stored categories and images. Deleting the closet leaves them stored. Both lists start
     * empty, so an unmanaged closet can be filled without a null check.
     */
    private RealmList<GLClosetCategoryModel> categories = new RealmList<>();
    private RealmList<GLRemoteImageModel> inspirationalImages = new RealmList<>();

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<GLClosetCategoryModel> getCategories() {
        return categories;
    }

    /**
     * The caller's list replaces the one the field held, so the empty list it started with is
     * dropped.
     */
    public void setCategories(RealmList<GLClosetCategoryModel> categories) {
        this.categories = categories;
    }

    public RealmList<GLRemoteImageModel> getInspirationalImages() {
        return inspirationalImages;
    }

    /**
     * Like setCategories, this swaps in the caller's list as a whole rather than adding to the
     * current one.
     */
    public void setInspirationalImages(RealmList<GLRemoteImageModel> inspirationalImages) {
        this.inspirationalImages = inspirationalImages;
    }
}
