/*
 * Wraps a GLLookModel storage record and exposes its fields through plain forwarding accessors, so
 * every read and write goes straight to the wrapped model and the wrapper keeps no copy of its
 * own. On top of that it derives view values: images converts the stored image models into
 * GLRemoteImage wrappers, title picks a display name, and the thumbnail, full image and their URIs
 * all come from the first image in that list.
 */
package com.valnobex.gleam.models

import android.net.Uri
import com.valnobex.gleam.models.queries.getFull
import com.valnobex.gleam.models.queries.getThumbnail
import com.valnobex.gleam.models.storageModels.GLLookModel
import com.valnobex.gleam.models.storageModels.GLRemoteImageModel
import java.util.Date

class GLLook(model: GLLookModel) : GLBaseModelWrapper<GLLookModel>(model) {
    /**
     * The no-argument form wraps a fresh GLLookModel, so every forwarded getter reports that
     * model's default values until set.
     */
    constructor() : this(GLLookModel())

    companion object

    //region Variable Forwarding
    var identifier: Int
        get() = model.identifier
        set(identifier) {
            model.identifier = identifier
        }
    var brand: String
        get() = model.brand
        set(brand) {
            model.brand = brand
        }
    var isBuyable: Boolean
        get() = model.isBuyable
        set(buyable) {
            model.isBuyable = buyable
        }
    var feed: String
        get() = model.feed
        set(feed) {
            model.feed = feed
        }
    var isLiked: Boolean
        get() = model.isLiked
        set(liked) {
            model.isLiked = liked
        }
    var likes: Int
        get() = model.likes
        set(likes) {
            model.likes = likes
        }
    var link: String
        get() = model.link
        set(link) {
            model.link = link
        }
    var look_description: String
        get() = model.look_description
        set(look_description) {
            model.look_description = look_description
        }
    var name: String
        get() = model.name
        set(name) {
            model.name = name
        }
    var isOpen_externally: Boolean
        get() = model.isOpen_externally
        set(open_externally) {
            model.isOpen_externally = open_externally
        }
    var price: String
        get() = model.price
        set(price) {
            model.price = price
        }
    /**
     * Sale price uses a getter/setter function pair instead of a property, but still reads and
     * writes model.sale_price directly.
     */
    fun getSalePrice(): String = model.sale_price
    fun setSale_price(sale_price: String) {
        model.sale_price = sale_price
    }
    var share_link: String
        get() = model.share_link
        set(share_link) {
            model.share_link = share_link
        }
    var shipping_cost: String
        get() = model.shipping_cost
        set(shipping_cost) {
            model.shipping_cost = shipping_cost
        }
    var tag_category_ids: String
        get() = model.tag_category_ids
        set(tag_category_ids) {
            model.tag_category_ids = tag_category_ids
        }
    var tag_color_ids: String
        get() = model.tag_color_ids
        set(tag_color_ids) {
            model.tag_color_ids = tag_color_ids
        }
    var tag_style_ids: String
        get() = model.tag_style_ids
        set(tag_style_ids) {
            model.tag_style_ids = tag_style_ids
        }
    var tag_type_ids: String
        get() = model.tag_type_ids
        set(tag_type_ids) {
            model.tag_type_ids = tag_type_ids
        }
    fun hasGetTheLook(): Boolean = model.isHas_get_the_look
    fun setHas_get_the_look(has_get_the_look: Boolean) {
        model.isHas_get_the_look = has_get_the_look
    }
    var order: Date
        get() = model.order
        set(order) {
            model.order = order
        }
    //endregion

    //region Derived Properties
    var images: List<GLRemoteImage>
        get() {
            // A new list is built on every read, so adding to or removing from the returned list
            // never changes the model; assign the property to change images.
            val out : MutableList<GLRemoteImage> = mutableListOf()

            // null entries are skipped; each stored model is wrapped reflectively
            model.images.forEach {
                if (it != null) {
                    // getConstructor throws at runtime if GLRemoteImage has no public constructor
                    // taking exactly a GLRemoteImageModel.
                    out.add(GLRemoteImage::class.java.getConstructor(GLRemoteImageModel::class.java).newInstance(it))
                }
            }
            return out
        }
        set(images) {
            // Clearing first makes assignment a full replacement; assigning an empty list leaves
            // the model with no images, which makes thumbnail and fullImage null.
            model.images.clear()
            images.forEach {
                model.images.add(it.model)
            }
        }

    val title: String
        get() = if (model.brand.isNotEmpty()) {
            model.brand
        } else {
            model.feed
        }

    val thumbnail: GLRemoteImageSizeClass?
            get() = images.firstOrNull()?.getThumbnail()

    val fullImage: GLRemoteImageSizeClass?
            get() = images.firstOrNull()?.getFull()

    val fullImageUri: Uri?
            get() = fullImage?.let { Uri.parse(it.urlString) }

    val thumbnailUri: Uri?
            get() = thumbnail?.let{ Uri.parse(it.urlString) }
    //endregion
}
