/*
 * Realm schema class for one look: an int primary key, shop details such as brand, price and
 * links, like state, four tag-id strings, a timestamp and a to-many link to remote images. The
 * accessors only read and write the fields. Nothing here checks a value, fills a default or keeps
 * two fields in step; any such rule lives in the code that fills the model. The boolean and int
 * columns can't hold null, while the String, Date and link columns can.
 */
package com.valnobex.gleam.models.storageModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Each field name is a stored Realm column, so renaming one changes the schema and needs a
 * migration. The snake_case names follow the server's JSON keys.
 */
public class GLLookModel extends RealmObject {
    /**
     * The primary key, the server's look id. It is set right after createObject.
     */
    @PrimaryKey
    private int identifier;

    /**
     * Every String may be null, because nothing here sets a default. Serialization writes "" for a
     * missing value.
     */
    private String brand;
    /**
     * A look built without setting them holds false for buyable, liked, open_externally and
     * has_get_the_look, and 0 for likes.
     */
    private boolean buyable;
    private String feed;
    private boolean liked;
    /**
     * The count is stored apart from liked: setLiked leaves likes unchanged, so a like toggle has
     * to update both.
     */
    private int likes;
    private String link;
    private String look_description;
    private String name;
    private boolean open_externally;
    /**
     * Price, sale price and shipping cost are kept as text, so comparing them needs parsing first;
     * as strings, "10" sorts before "9".
     */
    private String price;
    private String sale_price;
    private String share_link;
    private String shipping_cost;

    /**
     * Tag ids joined with a trailing "|" each, for example "3|7|".
     */
    private String tag_category_ids;
    /**
     * These three are separate columns with no format check here; each holds whatever string was
     * set.
     */
    private String tag_color_ids;
    private String tag_style_ids;
    private String tag_type_ids;

    private boolean has_get_the_look;

    /**
     * When the look was last deserialized. May be null.
     */
    private Date order;

    /**
     * Links to stored images. Deleting the look leaves them stored. The list starts empty, so an
     * unmanaged look can collect images without a null check.
     */
    private RealmList<GLRemoteImageModel> images = new RealmList<>();

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Accessor names repeat the underscored column names, as in getLook_description, so renaming a
     * column also renames its getter and setter.
     */
    public String getLook_description() {
        return look_description;
    }

    public void setLook_description(String look_description) {
        this.look_description = look_description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpen_externally() {
        return open_externally;
    }

    public void setOpen_externally(boolean open_externally) {
        this.open_externally = open_externally;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getShipping_cost() {
        return shipping_cost;
    }

    public void setShipping_cost(String shipping_cost) {
        this.shipping_cost = shipping_cost;
    }

    public String getTag_category_ids() {
        return tag_category_ids;
    }

    public void setTag_category_ids(String tag_category_ids) {
        this.tag_category_ids = tag_category_ids;
    }

    public String getTag_color_ids() {
        return tag_color_ids;
    }

    public void setTag_color_ids(String tag_color_ids) {
        this.tag_color_ids = tag_color_ids;
    }

    public String getTag_style_ids() {
        return tag_style_ids;
    }

    public void setTag_style_ids(String tag_style_ids) {
        this.tag_style_ids = tag_style_ids;
    }

    public String getTag_type_ids() {
        return tag_type_ids;
    }

    public void setTag_type_ids(String tag_type_ids) {
        this.tag_type_ids = tag_type_ids;
    }

    public boolean isHas_get_the_look() {
        return has_get_the_look;
    }

    public void setHas_get_the_look(boolean has_get_the_look) {
        this.has_get_the_look = has_get_the_look;
    }

    /**
     * Returns null for a look whose order was never set, so sorting by it has to handle a missing
     * date.
     */
    public Date getOrder() {
        return order;
    }

    public void setOrder(Date order) {
        this.order = order;
    }

    public RealmList<GLRemoteImageModel> getImages() {
        return images;
    }

    /**
     * The caller's list replaces the one the field held, including the empty list it started with.
     */
    public void setImages(RealmList<GLRemoteImageModel> images) {
        this.images = images;
    }
}
