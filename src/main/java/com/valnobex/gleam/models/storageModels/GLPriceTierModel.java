/*
 * Realm schema class for a price tier: an int primary key and a name.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A price tier as the server lists it, keyed by the server's id.
 */
public class GLPriceTierModel extends RealmObject {
    /**
     * Two tiers can't share an identifier: copyToRealm throws on a repeat, while
     * copyToRealmOrUpdate overwrites the stored tier.
     */
    @PrimaryKey
    private int identifier;

    /**
     * This may be null, because nothing here sets a default.
     */
    private String name;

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
}
