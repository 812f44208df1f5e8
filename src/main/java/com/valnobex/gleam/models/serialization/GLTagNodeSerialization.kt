/*
 * Builds a tree of tag nodes from nested JSON. Each object is matched to a stored node by id and
 * linked to its parent and its tag. Its children are then parsed recursively with the node as
 * their parent. The array form collects the resulting nodes and drops any that come back null.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.GLTagNode
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.findOrCreateById
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject

fun GLTagNode.Companion.deserialize(jsonArray: JSONArray, parent: GLTagNode?, realm: Realm): List<GLTagNode> {
    val tagNodes = ArrayList<GLTagNode>()
    for (ii in 0..jsonArray.length() - 1) {
        val json = JSONObject(jsonArray.getString(ii))
        deserialize(json, parent, realm)?.let { tagNodes.add(it) }
    }
    return tagNodes
}

fun GLTagNode.Companion.deserialize(json: JSONObject, parent: GLTagNode?, realm: Realm): GLTagNode? {
    // A missing "id" falls back to 0, so all such nodes resolve to the same record.
    val node = this.findOrCreateById(json.optInt("id", 0), realm)
    // The parent is only assigned when one is given, so top-level nodes keep their stored parent.
    parent?.let { node?.setParent(it) }
    // A missing "tag_id" looks up 0. When findById returns null, the node keeps whatever tag it
    // already had.
    GLTag.findById(json.optInt("tag_id", 0), realm)?.let { node?.setTag(it) }
    // The children list is replaced, and each child is deserialized recursively with this node as
    // its parent.
    json.optJSONArray("children")?.let { node?.children = GLTagNode.deserialize(it, node, realm) }
    return node
}
