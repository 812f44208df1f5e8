/*
 * Reads and syncs GLTagNode records stored in Realm as GLTagNodeModel objects, wrapping each
 * stored model in a GLTagNode through reflection on its GLTagNodeModel constructor. Most filtered
 * lookups pass through findAll(tags, parents, type, realm), and getUniqueTags reduces a list of
 * nodes to distinct tags. The callback findAll downloads the hierarchy, deletes stored nodes
 * missing from it, then deserializes it, all in one saveData block, before calling back with null.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.GLTagNode
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.storageModels.GLTagNodeModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes
import io.realm.Realm
import org.json.JSONArray

/**
 * Returns the stored node if there is one; otherwise it stores a new model holding only the
 * identifier, and copyToRealm needs an open write transaction on the realm.
 */
fun GLTagNode.Companion.findOrCreateById(identifier: Int, realm: Realm): GLTagNode? {
    val tagNode = findById(identifier, realm)
    
    return tagNode ?: run {
        val tagNodeModel = realm.copyToRealm(GLTagNodeModel().apply {
            this.identifier = identifier
        })

        tagNodeModel?.let {
            GLTagNode::class.java.getConstructor(GLTagNodeModel::class.java).newInstance(it)
        }
    }
}

fun GLTagNode.Companion.findById(id: Int, realm: Realm)
        = realm.where(GLTagNodeModel::class.java)
    .equalTo("identifier", id).findFirst()?.let {
        GLTagNode::class.java.getConstructor(GLTagNodeModel::class.java).newInstance(it)
    }

fun GLTagNode.Companion.findByTags(tags: List<GLTag>?, realm: Realm)
        = findAll(tags, null, null, realm)

fun GLTagNode.Companion.findByParent(parents: List<GLTagNode>, realm: Realm)
        = findAll(null, parents, null, realm)

fun GLTagNode.Companion.findByParentAndType(parents: List<GLTagNode>, type: Int?, realm: Realm)
        = findAll(null, parents, type, realm)

fun GLTagNode.Companion.findByTagName(name: String, realm: Realm): List<GLTagNode>? {
    return realm.where(GLTagNodeModel::class.java)
        .equalTo("tag.nameEn", name)
        .findAll()?.mapNotNull {
            it?.let {
                GLTagNode::class.java.getConstructor(GLTagNodeModel::class.java).newInstance(it)
            }
        } ?: listOf()
}

fun GLTagNode.Companion.findByType(type: Int?, realm: Realm)
    = findAll(null, null, type, realm)

fun GLTagNode.Companion.findAll(tags: List<GLTag>?, parents: List<GLTagNode>?, type: Int?, realm: Realm): List<GLTagNode>? {
    var query = realm.where(GLTagNodeModel::class.java)

    // The tags are alternatives, and so are the parents. A null or empty list adds no filter.
    if (tags != null && tags.isNotEmpty()) {
        query = query.beginGroup()
        // Every tag after the first is prefixed with or(), so tags 3 and 7 build (tag.identifier
        // == 3 or tag.identifier == 7). The groups and the type filter are then joined by an
        // implicit and.
        tags.forEachIndexed { i, it -> query = (if (i > 0) query.or() else query).equalTo("tag.identifier", it.identifier) }
        query = query.endGroup()
    }
    if (parents != null && parents.isNotEmpty()) {
        query = query.beginGroup()
        parents.forEachIndexed { i, it -> query = (if (i > 0) query.or() else query).equalTo("parent.identifier", it.identifier) }
        query = query.endGroup()
    }
    // A null type leaves the tag type unfiltered.
    type?.let { query = query.equalTo("tag.tagTypeId", it) }

    return query.findAll()?.mapNotNull {
        it?.let {
            GLTagNode::class.java.getConstructor(GLTagNodeModel::class.java).newInstance(it)
        }
    } ?: listOf()
}

fun GLTagNode.Companion.findAllTags(
    parents: List<GLTagNode>?,
    type: Int?, realm: Realm
): List<GLTag>? {
    val tagNodes = findAll(null, parents, type, realm)
    return tagNodes?.let { getUniqueTags(it) }
}

/**
 * Matches nodes of this tag type whose parent's tag is one of the three English names that
 * findRootNodes treats as roots, i.e. their direct children.
 */
fun GLTagNode.Companion.findFirstLevelTags(type: Int, realm: Realm): List<GLTag>? {
    val tagNodes = realm.where(GLTagNodeModel::class.java)
        .equalTo("tag.tagTypeId", type)
        .beginGroup()
        .equalTo("parent.tag.nameEn", "Woman")
        .or()
        .equalTo("parent.tag.nameEn", "Man")
        .or()
        .equalTo("parent.tag.nameEn", "Kids")
        .endGroup()
        .findAll()?.mapNotNull {
            it?.let {
                GLTagNode::class.java.getConstructor(GLTagNodeModel::class.java).newInstance(it)
            }
        }

    return getUniqueTags(tagNodes?: listOf())
}

/**
 * findRootNodes falls back to an empty list, so the non-null assertion does not throw there; the
 * tags are re-sorted by identifier rather than by name.
 */
fun GLTagNode.Companion.findRootTags(realm: Realm)
        = getUniqueTags(findRootNodes(realm)!!)
    ?.sortedBy { it.identifier }

fun GLTagNode.Companion.findRootNodes(realm: Realm)
        = realm.where(GLTagNodeModel::class.java)
    .equalTo("tag.nameEn", "Woman")
    .or().equalTo("tag.nameEn", "Man")
    .or().equalTo("tag.nameEn", "Kids")
    .findAll()?.mapNotNull {
        it?.let {
            GLTagNode::class.java.getConstructor(GLTagNodeModel::class.java).newInstance(it)
        }
    } ?: listOf()

fun GLTagNode.Companion.getUniqueTags(nodes: List<GLTagNode>): List<GLTag>? {
    val tagsById = HashMap<Int, GLTag>()
    // A later node whose tag has the same identifier overwrites the earlier entry, so nodes tagged
    // 5, 5 and 9 give two tags.
    nodes.forEach { it.getTag()?.let { tag -> tagsById[tag.identifier] = tag } }

    // Kotlin's sortedBy places null localized names first.
    return ArrayList(tagsById.values).sortedBy { it?.localizedName }
}
fun GLTagNode.Companion.findAll(callback: (GLError?) -> Unit) {
    GLHttpClient.get(GLNetworkRoutes.getTagsHierarquiesRoute()) { response, error ->

        error?.let {
            callback(error)
        } ?: run {
            // Both steps use the same realm inside one saveData call, and the response text is
            // parsed separately for each.
            saveData {
                deleteOldTagNodes(JSONArray(response), it)
                deserialize(JSONArray(response), null, it)
            }
            callback(
                null
            )
        }
    }
}

// Removes stored tag nodes whose ids are not present in the received array
private fun deleteOldTagNodes(jsonArray: JSONArray, realm: Realm) {

    var query = realm.where(GLTagNodeModel::class.java)

    for(i in 0 until jsonArray.length()){

        with(jsonArray.getJSONObject(i)) {
            // Each notEqualTo is joined to the previous ones by an implicit and, so the query
            // matches nodes whose identifier differs from every received id. An empty array adds
            // no condition and matches every stored node.
            query = query.notEqualTo("identifier", getInt("id"))
        }

    }

    query.findAll().clear()

}
