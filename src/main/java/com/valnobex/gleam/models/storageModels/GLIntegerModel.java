/*
 * Schema class holding a single int column, so plain numbers can be stored as linked rows; the
 * value is 0 until setValue is called.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmObject;

/**
 * Wraps one int so it can sit in a RealmList, as the look ids of a session do. It has no primary
 * key: the same value may be stored many times, in one list or in several.
 */
public class GLIntegerModel extends RealmObject {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
