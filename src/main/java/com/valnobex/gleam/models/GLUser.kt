/*
 * Wraps a GLUserModel and exposes its fields as properties that read and write straight through to
 * the model, so the wrapper keeps no state of its own. Dates are set from strings parsed with
 * formats from GLConfiguration. Push permissions live in the model as one comma-joined string and
 * are rebuilt into a new array on every read. The notification helpers toggle the "General" entry
 * by reading that array, editing it and assigning it back. Cloning round-trips through serialize
 * and deserialize.
 */
package com.valnobex.gleam.models

import android.net.Uri

import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.serialization.serialize
import com.valnobex.gleam.models.storageModels.GLUserModel

import java.io.File
import java.util.Date

class GLUser(model: GLUserModel) : GLBaseModelWrapper<GLUserModel>(model) {

    var identifier: Int
        get() = model.identifier
        set(value) = run { model.identifier = value }

    var email: String
        get() = model.email
        set(value) = run { model.email = value }

    var isAppearOnTop: Boolean
        get() = model.isAppearOnTop
        set(value) = run { model.isAppearOnTop = value }


    var facebookId: String
        get() = model.facebookId
        set(value) = run { model.facebookId = value }

    val birthdate: Date?
        get() = model.birthdate

    fun setBirthdate(birthdate: String) {
        // An empty string leaves the stored birthdate unchanged. A non-empty string that the
        // format cannot parse is not caught here.
        if (birthdate.isNotEmpty()) {
            model.birthdate = GLConfiguration.getGLDateFormat().parse(birthdate)
        }
    }

    var firstName: String
        get() = model.firstName
        set(value) = run { model.firstName = value }

    var lastName: String
        get() = model.lastName
        set(value) = run { model.lastName = value }

    var gender: String
        get() = model.gender
        set(value) = run { model.gender = value }

    var likesCount: Int
        get() = model.likesCount
        set(value) = run { model.likesCount = value }

    var token: String
        get() = model.token
        set(value) = run { model.token = value }

    var username: String
        get() = model.username
        set(value) = run { model.username = value }

    val createdAt: Date
        get() = model.createdAt

    fun setCreatedAt(createdAt: String) {
        // Same rule as setBirthdate, but this uses the long date format, so the two setters expect
        // different string shapes.
        if (createdAt.isNotEmpty()) {
            model.createdAt = GLConfiguration.getGLLongDateFormat().parse(createdAt)
        }
    }

    var isLinkedToFacebook: Boolean
        get() = model.isLinkedToFacebook
        set(value) = run { model.isLinkedToFacebook = value }

    var age: Int
        get() = model.age
        set(value) = run { model.age = value }

    var name: String
        get() = model.name
        set(value) = run { model.name = value }

    var country: String
        get() = model.country
        set(value) = run { model.country = value }

    var region: String
        get() = model.region
        set(value) = run { model.region = value }

    var streamRegion: String
        get() = model.streamRegion
        set(value) = run { model.streamRegion = value }

    var serverCountry: String
        get() = model.serverCountry
        set(value) = run { model.serverCountry = value }


    val pushNotificationPermissionsString: String
        get() = model.pushNotificationPermissions

    // Stored in the model as a comma-separated string
    var pushNotificationPermissions: Array<String>
        get() {
            // Splitting an empty string would give one empty entry, so this check makes an empty
            // model value become an empty array. For example, "General,Promo" becomes ["General",
            // "Promo"].
            return if (model.pushNotificationPermissions.isEmpty()) {
                arrayOf()
            } else {
                return model.pushNotificationPermissions.split(",".toRegex()).toTypedArray()
            }
        }
        set(value) = run { model.pushNotificationPermissions = value.joinToString(",") }


    var photoUrl: String
        get() = model.photoUrl
        set(value) = run { model.photoUrl = value }

    fun clone(): GLUser {
        // Builds a new GLUser by serializing this one and deserializing the result, rather than
        // sharing this wrapper's model reference.
        return GLUser.deserialize(this.serialize())
    }

    // region Helpers

    fun getPhotoUri(): Uri {
        // The custom path is read from shared preferences and does not depend on this user. When
        // it is non-empty, it overrides photoUrl.
        val customPath = GLSharedPreferences.customProfileImagePath
        return if (customPath.length > 0) {
            Uri.fromFile(File(customPath))
        } else {
            Uri.parse(this.photoUrl)
        }
    }

    fun hasNotificationsEnabled(): Boolean {
        return pushNotificationPermissions.contains("General")
    }

    fun enableNotifications() {
        var perms = pushNotificationPermissions
        // When there are no permissions, the array becomes just ["General"].
        if (perms.size <= 0) {
            pushNotificationPermissions = arrayOf("General")
        } else {
            if (!perms.contains("General")) {
                // The getter returns a freshly built array, so adding to it alone would not
                // persist. It has to be assigned back through the setter. If "General" is already
                // present, nothing is written.
                perms += "General"
                pushNotificationPermissions = perms
            }
        }
    }

    fun disableNotifications() {
        val perms = pushNotificationPermissions

        if (perms.contains("General")) {
            // Drops every "General" entry and keeps the other entries in order. If "General" was
            // the only entry, the stored string becomes empty.
            val newPerms = perms.filter { perm ->
                perm != "General"
            }
            pushNotificationPermissions = newPerms.toTypedArray()
        }
    }

    var firstFacebookConnect: Boolean
        get() = model.firstFacebookConnect
        set(value) = run { model.firstFacebookConnect = value }

    var firstTwitterConnect: Boolean
        get() = model.firstTwitterConnect
        set(value) = run { model.firstTwitterConnect = value }


    // endregion

    companion object

}
