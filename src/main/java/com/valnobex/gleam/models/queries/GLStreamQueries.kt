/*
 * Extension functions on GLStream's companion that name, look up, fetch and store streams of looks
 * held in Realm, each stream found by a type string. The network overloads build a route, start a
 * request through _getLooksForStream or _postLooksForStream, and then return whatever findByType
 * finds at that moment. Each response goes to _saveLooksForStream, which gathers the look ids and
 * fetches their likes with _likesForLooks. It then deserializes looks and likes together inside
 * saveData, replacing the stream on page 1 and appending on later pages. Overloads that take a
 * Realm are for use inside a write block; the others read GLApplication.realm.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLPriceTier
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.serialization.deserializeLikesOnly
import com.valnobex.gleam.models.storageModels.GLStreamModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

import io.realm.Realm

import org.json.JSONArray
import org.json.JSONObject

/**
 * The id is put into the string as it is, so typeForUserId(7) gives "User Stream - 7" and a null
 * id gives "User Stream - null", which all null callers share.
 */
fun GLStream.Companion.typeForUserId(userId: Int?): String {
    return "User Stream - $userId"
}

fun GLStream.Companion.typeForSearch(): String {
    return "Search Stream"
}

fun GLStream.Companion.typeForSimilarLooksForLook(lookId: Int): String {
    return "Similar Looks - $lookId"
}

/**
 * Either id may be null: closetId 3 with tagId null gives "Closet 3 for Tag null".
 */
fun GLStream.Companion.typeForClosetCategory(closetId: Int?, tagId: Int?): String {
    return "Closet $closetId for Tag $tagId"
}

/**
 * Realm's createObject needs an open write transaction, so call this only from inside saveData or
 * another write block. The type is set only on a newly created stream; a stream that is found is
 * returned unchanged.
 */
fun GLStream.Companion.findOrCreateByType(feedType: String, realm: Realm): GLStream {
    var feed = findByType(feedType, realm)

    if (feed == null) {
        val streamModel = realm.createObject(GLStreamModel::class.java)
        feed = GLStream(streamModel)
        feed.type = feedType
    }

    return feed
}

fun GLStream.Companion.findByType(feedType: String): GLStream? {
    return findByType(feedType, GLApplication.realm)
}

/**
 * If several stored streams share a type, findFirst returns only one of them.
 */
fun GLStream.Companion.findByType(feedType: String, realm: Realm): GLStream? {
    return realm
        .where(GLStreamModel::class.java)
        .equalTo("type", feedType)
        .findFirst()
        ?.let(::GLStream)
}

fun GLStream.Companion.findByType(
    feedType: String,
    page: Int,
    per_page: Int,
    callback: (error: GLError?) -> Unit
): GLStream? {
    // Any unknown feedType falls back to the general looks route, but its results are still stored
    // under that feedType.
    val url = when (feedType) {
        "popular" -> GLNetworkRoutes.getLooksPopularRoute(page, per_page)
        "men" -> GLNetworkRoutes.getLooksMenRoute(page, per_page)
        "women" -> GLNetworkRoutes.getLooksWomenRoute(page, per_page)
        else -> GLNetworkRoutes.getLooksRoute(page, per_page)
    }

    _getLooksForStream(url, feedType, page, callback)

    return findByType(feedType)
}

fun GLStream.Companion.getSearchStream(): GLStream? {
    return findByType(typeForSearch())
}

fun GLStream.Companion.search(
    query: ArrayList<String>?,
    tags: ArrayList<GLTag>?,
    prices: ArrayList<GLPriceTier>?,
    buyable: Boolean?,
    page: Int,
    per_page: Int,
    callback: (error: GLError?) -> Unit
) {
    val url = GLNetworkRoutes.getLooksSearch()
    val bodyJSON = JSONObject()

    val queryJSON = JSONArray()
    // Null lists become empty arrays, so query, tags and price_tiers are always sent.
    query?.forEach { item -> queryJSON.put(item) }

    val tagsJSON = JSONArray()
    tags?.forEach { item -> tagsJSON.put(item.identifier) }

    val pricesJSON = JSONArray()
    prices?.forEach { item -> pricesJSON.put(item.identifier) }

    bodyJSON.putOpt("query", queryJSON)
    bodyJSON.putOpt("tags", tagsJSON)
    bodyJSON.putOpt("price_tiers", pricesJSON)
    if (buyable != null) {
        // buyable is sent as the string "true" or "false", and the key is left out when it is
        // null.
        bodyJSON.putOpt("buyable", buyable.toString())
    }
    bodyJSON.putOpt("page", page)
    bodyJSON.putOpt("per_page", per_page)
    bodyJSON.putOpt("language", GLLanguage.getDeviceLanguageCode())

    val postData = bodyJSON.toString()

    // Every search uses the same stream type, so page 1 of a new search replaces the results of
    // the previous one.
    _postLooksForStream(url, postData, typeForSearch(), page, callback)
}

fun GLStream.Companion.getLooksForUserId(userId: Int?): GLStream? {
    return getLooksForUserId(userId, GLApplication.realm)
}

fun GLStream.Companion.getLooksForUserId(userId: Int?, realm: Realm): GLStream? {
    return findByType(typeForUserId(userId), realm)
}

fun GLStream.Companion.getLooksForUserId(
    userId: Int,
    page: Int,
    per_page: Int,
    callback: (error: GLError?) -> Unit
): GLStream? {
    val streamType = typeForUserId(userId)
    val url = GLNetworkRoutes.getUserLikedLooksRoute(userId, page, per_page)

    _getLooksForStream(url, streamType, page, callback)

    return getLooksForUserId(userId)
}

fun GLStream.Companion.getLooksForClosetCategory(closetId: Int?, tagId: Int?): GLStream? {
    return getLooksForClosetCategory(closetId, tagId, GLApplication.realm)
}

fun GLStream.Companion.getLooksForClosetCategory(
    closetId: Int?,
    tagId: Int?,
    realm: Realm
): GLStream? {
    return findByType(typeForClosetCategory(closetId, tagId), realm)
}

fun GLStream.Companion.getLooksForClosetCategory(
    closetId: Int?,
    tagId: Int?,
    page: Int,
    per_page: Int,
    callback: (error: GLError?) -> Unit
): GLStream? {
    val streamType = typeForClosetCategory(closetId, tagId)
    val url = GLNetworkRoutes.getClosetCategoryRoute(closetId, tagId, page, per_page)

    _getLooksForStream(url, streamType, page, callback)

    return getLooksForClosetCategory(closetId, tagId)
}

fun GLStream.Companion.getSimilarLooks(lookId: Int): GLStream? {
    return getSimilarLooks(lookId, GLApplication.realm)
}

fun GLStream.Companion.getSimilarLooks(lookId: Int, realm: Realm): GLStream? {
    return findByType(typeForSimilarLooksForLook(lookId), realm)
}

fun GLStream.Companion.getSimilarLooks(
    lookId: Int,
    page: Int,
    per_page: Int,
    callback: (error: GLError?) -> Unit
): GLStream? {
    val streamType = typeForSimilarLooksForLook(lookId)
    val url = GLNetworkRoutes.getLooksSimilarRoute(lookId, page, per_page)

    _getLooksForStream(url, streamType, page, callback)

    return getSimilarLooks(lookId)
}

fun GLStream.Companion.getLikesForLooks(
    ids: List<Int>,
    callback: (error: GLError?) -> Unit
) {
    // Only looks already stored in Realm are updated; ids with no stored look are skipped. An
    // empty body is reported as a network error.
    _likesForLooks(ids) { likesStr, error ->
        if (error != null || likesStr.isNullOrEmpty()) {
            return@_likesForLooks callback(error ?: GLError.networkError("Network error"))
        }

        val likesJSON = JSONObject(likesStr)

        saveData { realm ->
            val looks = GLLook.findWithIds(ids, realm)

            looks?.forEach { look ->
                GLLook.deserializeLikesOnly(look, likesJSON)
            }
        }

        return@_likesForLooks callback(null)
    }
}

fun _likesForLooks(
    ids: List<Int>,
    callback: (likesResponse: String?, error: GLError?) -> Unit
) {
    // Comma separated ids, each followed by a comma
    var idsStr = ""
    // [4, 9] becomes "4,9," and an empty list becomes "".
    ids.forEach { id -> idsStr += "$id," }
    val url = GLNetworkRoutes.getLikes(idsStr)
    return GLHttpClient.get(url, callback)
}

private fun _postLooksForStream(
    url: String,
    data: String,
    streamType: String,
    page: Int,
    callback: (error: GLError?) -> Unit
) {
    // On a request error the callback gets that error and nothing is saved.
    return GLHttpClient.post(url, data) { responseData, error ->
        if (error != null) return@post callback(error)
        _saveLooksForStream(responseData, streamType, page, callback)
    }
}

private fun _getLooksForStream(
    url: String,
    streamType: String,
    page: Int,
    callback: (error: GLError?) -> Unit
) {
    return GLHttpClient.get(url) { responseData, error ->
        if (error != null) return@get callback(error)
        _saveLooksForStream(responseData, streamType, page, callback)
    }
}

private fun _saveLooksForStream(
    response: String?,
    streamType: String,
    page: Int,
    callback: (error: GLError?) -> Unit
) {
    // A null or empty body is treated as a network error, not as an empty page.
    if (response.isNullOrEmpty()) {
        return callback(GLError.networkError("Network error"))
    }

    // org.json throws if the body is not a JSON array, and nothing here catches that.
    val looksJSON = JSONArray(response)

    // An empty first page clears the stream; an empty later page leaves it as it is
    if (looksJSON.length() <= 0) {
        // On page 1 the stream is created if it is missing, so later lookups find it empty rather
        // than null.
        if (page == 1) saveData() { realm ->
            val feed = GLStream.findOrCreateByType(streamType, realm)
            feed.setLooks(ArrayList())
        }
        return callback(null)
    }

    val ids = ArrayList<Int>()
    for (i in 0 until looksJSON.length()) {
        val lookJSON = looksJSON.getJSONObject(i)
        // Each element must carry an integer "id", or getInt throws.
        ids.add(lookJSON.getInt("id"))
    }

    // If the likes request fails, none of this page's looks are saved and the stream keeps its
    // earlier contents.
    return _likesForLooks(ids) { likesStr, error ->
        if (error != null || likesStr.isNullOrEmpty()) return@_likesForLooks callback(error ?: GLError.networkError("Network error"))

        saveData() { realm ->
            val feed = GLStream.findOrCreateByType(streamType, realm)
            // Looks and likes are deserialized in the same transaction as the stream update, so
            // each stored look already has its likes.
            val looks = GLLook.deserialize(looksJSON, JSONObject(likesStr), realm)

            // The first page replaces the stream, later pages are appended
            if (page == 1) {
                feed.setLooks(looks)
            } else {
                feed.addLooks(looks)
            }
        }

        return@_likesForLooks callback(null)
    }
}
