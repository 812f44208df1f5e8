/*
 * Holds a stream of looks by wrapping a GLStreamModel, building GLLook wrappers from its stored
 * look models on each read and storing each added look's model at most once.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLLookModel
import com.valnobex.gleam.models.storageModels.GLStreamModel
import io.realm.RealmList

class GLStream(model: GLStreamModel = GLStreamModel()) : GLBaseModelWrapper<GLStreamModel>(model) {

    var type: String
        get() = this.model!!.type
        set(value) {
            this.model!!.type = value
        }

    // Wraps each stored look model; null entries are skipped
    val looks: List<GLLook>
        get() = this.model!!.looks.toList().mapNotNull { it?.let { lookModel -> GLLook::class.java.getConstructor(GLLookModel::class.java).newInstance(lookModel) } }

    /**
     * Swaps in an empty list before adding, so looks missing from the new list are dropped.
     */
    fun setLooks(looks: List<GLLook>) {
        this.model!!.looks = RealmList<GLLookModel>()
        addLooks(looks)
    }

    fun addLooks(looks: List<GLLook>) {
        // A look whose model is already stored, including one that appears earlier in the same
        // input, is skipped.
        looks.forEach { look ->
            if (!this.model!!.looks.contains(look.model)) {
                this.model!!.looks.add(look.model)
            }
        }
    }

    companion object
}
