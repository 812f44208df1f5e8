/*
 * Realm-persisted editorial, keyed by an int identifier, that links a cover look and two lists of
 * looks and carries a publish date and thirty strings. The strings form three blocks, main,
 * secundary and list, and each block has a title and a text in five suffix variants: En, Es, Pt,
 * Br and Fr. Every method is a plain getter or setter of one field. The caller decides which
 * suffix to show, and also what to do when a field is null.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class GLEditorialModel extends RealmObject {
    /**
     * Realm primary key, so two stored editorials cannot share an identifier; an identifier that
     * is never set stays 0.
     */
    @PrimaryKey
    private int identifier;
    /**
     * This single look is held apart from the two lists below, and nothing here checks whether it
     * also appears in either list.
     */
    private GLLookModel coverLook;
    /**
     * Neither list has an initializer, so on a new instance both are null until their setters run;
     * the class never merges them or moves looks between them.
     */
    private RealmList<GLLookModel> inspirationalLooks;
    private RealmList<GLLookModel> buyableLooks;

    /**
     * There is no default value, so it stays null until setPublishDate is called; nothing in the
     * class compares or orders dates.
     */
    private Date publishDate;

    /**
     * Main block, with one title and one text per suffix; a suffix that is never filled in stays
     * null, and no getter substitutes another suffix.
     */
    private String mainTitleEn;
    private String mainTitleEs;
    private String mainTitlePt;
    private String mainTitleBr;
    private String mainTitleFr;
    private String mainTextEn;
    private String mainTextPt;
    private String mainTextBr;
    private String mainTextEs;
    private String mainTextFr;

    /**
     * Second block, with the same five-suffix layout as the main one; the fields and accessors all
     * use the spelling secundary, which matters when searching for them.
     */
    private String secundaryTitleEn;
    private String secundaryTitleEs;
    private String secundaryTitlePt;
    private String secundaryTitleBr;
    private String secundaryTitleFr;
    private String secundaryTextEn;
    private String secundaryTextEs;
    private String secundaryTextPt;
    private String secundaryTextBr;
    private String secundaryTextFr;

    /**
     * Third block, with the same layout again, which gives ten strings per block and thirty
     * overall.
     */
    private String listTitleEn;
    private String listTitleEs;
    private String listTitlePt;
    private String listTitleBr;
    private String listTitleFr;
    private String listTextEn;
    private String listTextEs;
    private String listTextPt;
    private String listTextBr;
    private String listTextFr;

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns the linked look as stored, which is null if setCoverLook was never called.
     */
    public GLLookModel getCoverLook() {
        return coverLook;
    }

    public void setCoverLook(GLLookModel coverLook) {
        this.coverLook = coverLook;
    }

    public RealmList<GLLookModel> getInspirationalLooks() {
        return inspirationalLooks;
    }

    /**
     * Replaces the whole list reference; passing null makes getInspirationalLooks return null.
     */
    public void setInspirationalLooks(RealmList<GLLookModel> inspirationalLooks) {
        this.inspirationalLooks = inspirationalLooks;
    }

    public RealmList<GLLookModel> getBuyableLooks() {
        return buyableLooks;
    }

    public void setBuyableLooks(RealmList<GLLookModel> buyableLooks) {
        this.buyableLooks = buyableLooks;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * The main-block accessors start here, but the Es text and the Fr title and text come further
     * down, after the list block.
     */
    public String getMainTitleEn() {
        return mainTitleEn;
    }

    public void setMainTitleEn(String mainTitleEn) {
        this.mainTitleEn = mainTitleEn;
    }

    public String getMainTitleEs() {
        return mainTitleEs;
    }

    public void setMainTitleEs(String mainTitleEs) {
        this.mainTitleEs = mainTitleEs;
    }

    public String getMainTitlePt() {
        return mainTitlePt;
    }

    public void setMainTitlePt(String mainTitlePt) {
        this.mainTitlePt = mainTitlePt;
    }

    public String getMainTitleBr() {
        return mainTitleBr;
    }

    public void setMainTitleBr(String mainTitleBr) {
        this.mainTitleBr = mainTitleBr;
    }

    public String getMainTextEn() {
        return mainTextEn;
    }

    public void setMainTextEn(String mainTextEn) {
        this.mainTextEn = mainTextEn;
    }

    public String getMainTextPt() {
        return mainTextPt;
    }

    public void setMainTextPt(String mainTextPt) {
        this.mainTextPt = mainTextPt;
    }

    public String getMainTextBr() {
        return mainTextBr;
    }

    public void setMainTextBr(String mainTextBr) {
        this.mainTextBr = mainTextBr;
    }

    /**
     * Secundary-block accessors for En, Es, Pt and Br; the two Fr accessors come later with the
     * other Fr ones.
     */
    public String getSecundaryTitleEn() {
        return secundaryTitleEn;
    }

    public void setSecundaryTitleEn(String secundaryTitleEn) {
        this.secundaryTitleEn = secundaryTitleEn;
    }

    public String getSecundaryTitleEs() {
        return secundaryTitleEs;
    }

    public void setSecundaryTitleEs(String secundaryTitleEs) {
        this.secundaryTitleEs = secundaryTitleEs;
    }

    public String getSecundaryTitlePt() {
        return secundaryTitlePt;
    }

    public void setSecundaryTitlePt(String secundaryTitlePt) {
        this.secundaryTitlePt = secundaryTitlePt;
    }

    public String getSecundaryTitleBr() {
        return secundaryTitleBr;
    }

    public void setSecundaryTitleBr(String secundaryTitleBr) {
        this.secundaryTitleBr = secundaryTitleBr;
    }

    public String getSecundaryTextEn() {
        return secundaryTextEn;
    }

    public void setSecundaryTextEn(String secundaryTextEn) {
        this.secundaryTextEn = secundaryTextEn;
    }

    public String getSecundaryTextEs() {
        return secundaryTextEs;
    }

    public void setSecundaryTextEs(String secundaryTextEs) {
        this.secundaryTextEs = secundaryTextEs;
    }

    public String getSecundaryTextPt() {
        return secundaryTextPt;
    }

    public void setSecundaryTextPt(String secundaryTextPt) {
        this.secundaryTextPt = secundaryTextPt;
    }

    public String getSecundaryTextBr() {
        return secundaryTextBr;
    }

    public void setSecundaryTextBr(String secundaryTextBr) {
        this.secundaryTextBr = secundaryTextBr;
    }

    /**
     * List-block accessors for En, Es, Pt and Br, each reading or assigning exactly one field.
     */
    public String getListTitleEn() {
        return listTitleEn;
    }

    public void setListTitleEn(String listTitleEn) {
        this.listTitleEn = listTitleEn;
    }

    public String getListTitleEs() {
        return listTitleEs;
    }

    public void setListTitleEs(String listTitleEs) {
        this.listTitleEs = listTitleEs;
    }

    public String getListTitlePt() {
        return listTitlePt;
    }

    public void setListTitlePt(String listTitlePt) {
        this.listTitlePt = listTitlePt;
    }

    public String getListTitleBr() {
        return listTitleBr;
    }

    public void setListTitleBr(String listTitleBr) {
        this.listTitleBr = listTitleBr;
    }

    public String getListTextEn() {
        return listTextEn;
    }

    public void setListTextEn(String listTextEn) {
        this.listTextEn = listTextEn;
    }

    public String getListTextEs() {
        return listTextEs;
    }

    public void setListTextEs(String listTextEs) {
        this.listTextEs = listTextEs;
    }

    public String getListTextPt() {
        return listTextPt;
    }

    public void setListTextPt(String listTextPt) {
        this.listTextPt = listTextPt;
    }

    public String getListTextBr() {
        return listTextBr;
    }

    public void setListTextBr(String listTextBr) {
        this.listTextBr = listTextBr;
    }

    /**
     * The accessors skipped above start here: first the main Es text, then every Fr field, so each
     * block's accessors are split between two places in the class.
     */
    public String getMainTextEs() {
        return mainTextEs;
    }

    public void setMainTextEs(String mainTextEs) {
        this.mainTextEs = mainTextEs;
    }

    public String getMainTitleFr() {
        return mainTitleFr;
    }

    public void setMainTitleFr(String mainTitleFr) {
        this.mainTitleFr = mainTitleFr;
    }

    public String getMainTextFr() {
        return mainTextFr;
    }

    public void setMainTextFr(String mainTextFr) {
        this.mainTextFr = mainTextFr;
    }

    public String getSecundaryTitleFr() {
        return secundaryTitleFr;
    }

    public void setSecundaryTitleFr(String secundaryTitleFr) {
        this.secundaryTitleFr = secundaryTitleFr;
    }

    public String getSecundaryTextFr() {
        return secundaryTextFr;
    }

    public void setSecundaryTextFr(String secundaryTextFr) {
        this.secundaryTextFr = secundaryTextFr;
    }

    /**
     * The Fr list text pair comes before the Fr list title pair, which reverses the
     * title-then-text order used everywhere else.
     */
    public String getListTextFr() {
        return listTextFr;
    }

    public void setListTextFr(String listTextFr) {
        this.listTextFr = listTextFr;
    }

    public String getListTitleFr() {
        return listTitleFr;
    }

    public void setListTitleFr(String listTitleFr) {
        this.listTitleFr = listTitleFr;
    }
}
