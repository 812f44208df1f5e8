/*
 * Realm schema class for a tag: an int primary key, an int type id and one name column per
 * language. The accessors pass values through unchanged, so the caller picks the column for the
 * current language.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Each field name is a stored Realm column: tag nodes query "tag.identifier", "tag.tagTypeId" and
 * "tag.nameEn", so renaming one breaks those queries and needs a migration.
 */
public class GLTagModel extends RealmObject {
    /**
     * Two tags can't share an identifier: copyToRealm throws on a repeat, while
     * copyToRealmOrUpdate overwrites the stored tag.
     */
    @PrimaryKey
    private int identifier;

    /**
     * A plain int that groups tags by kind. It is 0 when never set, and nothing here checks it
     * against a list of known types.
     */
    private int tagTypeId;

    /**
     * One column per language, each of which may be null. There is no fallback between them.
     */
    private String nameEn;
    /**
     * Adding a language means a new column, its getter and setter, and a schema migration.
     */
    private String nameEs;
    private String namePt;
    private String nameDe;
    private String nameFr;
    private String nameTr;
    private String nameBr;
    private String nameKo;

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getTagTypeId() {
        return tagTypeId;
    }

    public void setTagTypeId(int tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameEs() {
        return nameEs;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public String getNamePt() {
        return namePt;
    }

    public void setNamePt(String namePt) {
        this.namePt = namePt;
    }

    public String getNameDe() {
        return nameDe;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public String getNameTr() {
        return nameTr;
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    public String getNameBr() {
        return nameBr;
    }

    public void setNameBr(String nameBr) {
        this.nameBr = nameBr;
    }

    public String getNameKo() {
        return nameKo;
    }

    public void setNameKo(String nameKo) {
        this.nameKo = nameKo;
    }
}
