/*
 * Wraps a stored tag node model and exposes its tag, parent and children as fresh wrappers built
 * on each read, while writes store the wrapped models back into it.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLTagNodeModel

class GLTagNode(model: GLTagNodeModel): GLBaseModelWrapper<GLTagNodeModel>(model) {
    var identifier: Int
        get() = model.identifier
        set(identifier) { model.identifier = identifier }

    fun getTag(): GLTag? = model.tag?.let { GLTag(it) }

    fun setTag(tag: GLTag) { model.tag = tag.model }

    var children: List<GLTagNode>
        // null entries in the stored list are skipped
        get() = model.children.mapNotNull { it?.let { GLTagNode(it) } }
        set(tagNodes) {
            // Appends rather than replaces: existing children stay and the given nodes follow
            // them.
            model.children.addAll(tagNodes.map { it.model })
        }

    fun getParent(): GLTagNode? = model.parent?.let { GLTagNode(it) }

    fun setParent(parent: GLTagNode) { model.parent = parent.model }

    companion object {}
}
