/*
 * Keeps the record of one app session by forwarding every property read and write to a wrapped
 * GLSessionModel. Plain values such as start time, version, language and the online and sent flags
 * pass straight through. Five lists of look ids are stored as RealmLists of GLIntegerModel and
 * exposed as plain Int lists. Each add method creates its list on first use and appends a value
 * only once, so the lists act as sets kept in insertion order. Every accessor dereferences model
 * with !!, so a wrapper without a model throws on any use.
 */
package com.valnobex.gleam.models

import com.valnobex.gleam.models.storageModels.GLIntegerModel
import com.valnobex.gleam.models.storageModels.GLSessionModel
import io.realm.RealmList

/**
 * Without an argument, a new GLSessionModel is created for this wrapper to hold.
 */
class GLSession(model : GLSessionModel = GLSessionModel()) : GLBaseModelWrapper<GLSessionModel>(model){

    var startTime : Int
        get() = this.model!!.startTime
        set(value) {
            this.model!!.startTime = value
        }

    var applicationVersion: Int
        get() = this.model!!.applicationVersion
        set(value) {
            this.model!!.applicationVersion = value
        }

    /**
     * The value is readable as nullable but written only through setTimeInterval, which takes a
     * non-null Int.
     */
    val timeInterval: Int?
        get() = this.model!!.timeInterval

    fun setTimeInterval(timeInterval: Int) {
        this.model!!.setTimeInterval(timeInterval)
    }

    var language: String
        get() = this.model!!.language
        set(value) {
            this.model!!.language = value
        }

    var isOnline: Boolean
        get() = this.model!!.isOnline
        set(value) {
            this.model!!.setOnline(value)
        }

    /**
     * Each read maps the stored entries into a new list, so changing the returned list does not
     * reach the model.
     */
    val looksSeenInStream: List<Int>
        get() = this.model!!.looksSeenInStream.map { it.value  }

    fun addLooksSeenInStream(looksSeenInStream: Int) {
        // Creates the list the first time a value is added, so the loop and append below have a
        // list to work on.
        if (this.model!!.looksSeenInStream == null) {
            this.model!!.looksSeenInStream = RealmList<GLIntegerModel>()
        }

        val look = GLIntegerModel()
        look.setValue(looksSeenInStream)

        // Compares by stored value, not by object: adding 7 when 7 is already present returns
        // here, leaving one entry.
        this.model!!.looksSeenInStream.forEach {
            if (it.value == look.value) {
                return
            }
        }

        this.model!!.looksSeenInStream.add(look)
    }

    val looksSeenInExplore: List<Int>
        get() = this.model!!.looksSeenInExplore.map { it.value  }

    /**
     * Uses the same create, skip-if-present and append steps as addLooksSeenInStream.
     */
    fun addLooksSeenInExplore(looksSeenInExplore: Int) {
        if (this.model!!.looksSeenInExplore == null) {
            this.model!!.looksSeenInExplore = RealmList<GLIntegerModel>()
        }

        val look = GLIntegerModel()
        look.setValue(looksSeenInExplore)

        this.model!!.looksSeenInExplore.forEach {
            if (it.value == look.value) {
                return
            }
        }

        if (!this.model!!.looksSeenInExplore.contains(look)) {
            this.model!!.looksSeenInExplore.add(look)
        }
    }

    val looksSeenInDetail: List<Int>
        get() = this.model!!.looksSeenInDetail.map { it.value  }

    fun addLooksSeenInDetail(looksSeenInDetail: Int) {
        if (this.model!!.looksSeenInDetail == null) {
            this.model!!.looksSeenInDetail = RealmList<GLIntegerModel>()
        }

        val look = GLIntegerModel()
        look.setValue(looksSeenInDetail)

        this.model!!.looksSeenInDetail.forEach {
            if (it.value == look.value) {
                return
            }
        }

        if (!this.model!!.looksSeenInDetail.contains(look)) {
            this.model!!.looksSeenInDetail.add(look)
        }
    }

    val looksLiked: List<Int>
        get() = this.model!!.looksLiked.map { it.value  }

    fun addLooksLiked(looksLiked: Int) {
        if (this.model!!.looksLiked == null) {
            this.model!!.looksLiked = RealmList<GLIntegerModel>()
        }

        val look = GLIntegerModel()
        look.setValue(looksLiked)

        this.model!!.looksLiked.forEach {
            if (it.value == look.value) {
                return
            }
        }

        if (!this.model!!.looksLiked.contains(look)) {
            this.model!!.looksLiked.add(look)
        }
    }

    val looksShopped: List<Int>
        get() = this.model!!.looksShopped.map { it.value  }

    fun addLooksShopped(looksShopped: Int) {
        if (this.model!!.looksShopped == null) {
            this.model!!.looksShopped = RealmList<GLIntegerModel>()
        }

        val look = GLIntegerModel()
        look.setValue(looksShopped)

        this.model!!.looksShopped.forEach {
            if (it.value == look.value) {
                return
            }
        }

        if (!this.model!!.looksShopped.contains(look)) {
            this.model!!.looksShopped.add(look)
        }
    }

    var isSent: Boolean
        get() = this.model!!.isSent
        set(value) {
            this.model!!.isSent = value
        }

    companion object

}
