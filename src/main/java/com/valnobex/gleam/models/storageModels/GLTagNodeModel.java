/*
 * Realm-persisted tree node keyed by an int identifier, holding one GLTagModel, a list of child
 * nodes and one parent node.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GLTagNodeModel extends RealmObject {
    @PrimaryKey
    private int identifier;

    private GLTagModel tag;

    /**
     * This field has no initializer, so it is null until setChildren is called. setChildren and
     * setParent are independent, so callers must keep both sides of a link in step.
     */
    private RealmList<GLTagNodeModel> children;

    private GLTagNodeModel parent;

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public GLTagModel getTag() {
        return tag;
    }

    public void setTag(GLTagModel tag) {
        this.tag = tag;
    }

    public RealmList<GLTagNodeModel> getChildren() {
        return children;
    }

    public void setChildren(RealmList<GLTagNodeModel> children) {
        this.children = children;
    }

    public GLTagNodeModel getParent() {
        return parent;
    }

    public void setParent(GLTagNodeModel parent) {
        this.parent = parent;
    }
}
