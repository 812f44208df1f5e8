package com.valnobex.gleam.models.queries

import android.os.Build
import android.util.Log

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.serialization.serialize
import com.valnobex.gleam.models.storageModels.GLUserModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes

import io.realm.Realm

import java.util.Date
import java.util.HashMap

import org.json.JSONObject

/*
    GLUserQueries
    This file contains all static functions for querying data regarding the GLUser class, or which has as results GLUser objects.
 */

/**
 * Returns the stored user with a given identifier, or a new user with that identifier if none is stored.
 *
 * @param identifier: The identifier of the user.
 */
fun GLUser.Companion.findOrCreateById(identifier: Int): GLUser =
        GLUser.findById(identifier) ?: GLUser(GLUserModel()).apply { this.identifier = identifier }

/**
 * Looks up a stored user with a given identifier.
 *
 * @param id: The identifier of the user.
 */
fun GLUser.Companion.findById(id: Int): GLUser? =
        GLApplication.getRealm().where(GLUserModel::class.java).equalTo("identifier", id).findFirst()?.let {
                // getConstructor only finds a public constructor taking a GLUserModel, and it
                // throws NoSuchMethodException if there is none. The stored model is wrapped as it
                // is, without copying it first.
                GLUser::class.java.getConstructor(GLUserModel::class.java).newInstance(it) }

/**
 * Queries the network for a user with a given identifier.
 * The object call the callback could be nil and in that case, error should be not null.
 *
 * @param id: The identifier of the user.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.findById(id: Int, callback: (GLUser?, GLError?) -> Unit) {
    val url = GLNetworkRoutes.getUserRoute(id)

    GLHttpClient.get(url) { response, error ->
        if (error != null) {
            callback(null, error)
        } else {
            // If neither an error nor a response arrives, the callback is never invoked.
            response?.let {
                val user = deserialize(JSONObject(response))
                callback(user, error)
            }
        }
    }
}

/**
 * Create a new user using a Facebook token.
 * @param accessToken: The access token for the user.
 * @param expires: The expiration date of the token.
 * @param fb_basic: The Facebook user info as a JSON object.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.createFromFacebook(
        accessToken: String, expires: String, fb_basic: JSONObject, callback: (GLUser?, GLError?) -> Unit) {
    val fb_auth = JSONObject()
    fb_auth.put("access_token", accessToken)
    fb_auth.put("expires", expires)

    val params = JSONObject()
    params.putOpt("fb_basic", fb_basic)
    params.putOpt("fb_auth", fb_auth)

    GLHttpClient.post(GLNetworkRoutes.getFacebookConnectRoute(), params.toString()) { response, error ->
        if (error != null) {
            callback(null, error)
        } else {
            response?.let {
                val user = deserialize(JSONObject(response))
                // The returned user is stored before the callback runs, so the callback can read
                // it back with getCurrentUser.
                createOrUpdateUser(user)
                callback(user, null)
            }
        }
    }
}

/**
 * Create a new user using Twitter info.
 * @param twitterInfo: A map of the user information.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.createFromTwitter(twitterInfo: HashMap<String, String>, callback: (GLUser?, GLError?) -> Unit) {
    val params = JSONObject()
    // The map's entries become JSON string values under twitter_info.
    val twitterJson = JSONObject(twitterInfo)
    params.put("twitter_info", twitterJson)

    GLHttpClient.post(GLNetworkRoutes.getTwitterConnectRoute(), params.toString()) { response, error ->
        if (error != null) {
            callback(null, error)
        } else {
            val user = deserialize(JSONObject(response))
            createOrUpdateUser(user)
            callback(user, null)
        }
    }
}

/**
 * Create a new user using an email address.
 * @param email: The email address that the user registered with.
 * @param password: The password.
 * @param name: The name of the user.
 * @param gender: The gender of the user like "male" or "female".
 * @param age: The age of the user in years.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.createFromEmail(
        email: String, password: String, name: String, gender: String, age: Int, callback: (GLUser?, GLError?) -> Unit) {
    val params = getUserParams(email, password, name, gender, age)

    GLHttpClient.post(GLNetworkRoutes.getRegisterWithEmailRoute(), params.toString()) { response, error ->
        if (error != null) {
            callback(null, error)
        } else {
            val user = deserialize(JSONObject(response))
            createOrUpdateUser(user)
            callback(user, null)
        }
    }
}

/**
 * Validate credentials for a given email.
 * @param email: The email.
 * @param password: The password.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.validateCredentials(email: String, password: String, callback: (GLUser?, GLError?) -> Unit) {
    val params = JSONObject()
    params.put("email", email)
    params.put("password", password)

    GLHttpClient.post(GLNetworkRoutes.getSignInWithEmailRoute(), params.toString()) { response, error ->
        if (error != null) {
            callback(null, error)
        } else {
            val user = deserialize(JSONObject(response))
            createOrUpdateUser(user)
            callback(user, null)
        }
    }
}

/**
 * Link the current user to a Facebook account.
 * @param fb_basic: The Facebook user info as a JSON object.
 * @param token: The Facebook access token.
 * @param expires: The date of the expiration of the access token.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.linkToFacebook(fb_basic: JSONObject, token: String, expires: Date, callback: (GLError?) -> Unit) {
    val fb_auth = JSONObject()
    fb_auth.put("access_token", token)
    // The expiry is sent as milliseconds since the epoch from Date.time. createFromFacebook sends
    // its expiry string unchanged.
    fb_auth.put("expires", expires.time)

    val params = JSONObject()
    params.put("fb_basic", fb_basic)
    params.put("fb_auth", fb_auth)
    params.put("language", GLLanguage.getGLLanguageCode())

    GLHttpClient.post(GLNetworkRoutes.getUserFacebookLink(), params.toString()) { response, error ->
        if (error == null && response != null) {
            val user = deserialize(JSONObject(response))
            createOrUpdateUser(user)
            callback(null)
        } else callback(error)
    }
}

/**
 * Recover password using an email as identifier.
 * @param email: The email of the user.
 * @param callback: The closure to run after the request finished.
 */
fun GLUser.Companion.recoverPassword(email: String, callback: (GLError?) -> Unit) {
    val params = JSONObject()
    params.put("email", email)

    // The response body is ignored and only the error is reported.
    GLHttpClient.post(GLNetworkRoutes.getUserRecoverPasswordRoute(), params.toString()) {_, error ->
        callback(error)
    }
}

/**
 * Update the user data for an user.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.updateCurrentUser(callback: (GLError?) -> Unit) {
    val user = getCurrentUser()
    // With no stored user, the identifier passed is null and the body is the text "null", because
    // toString on a null receiver returns "null".
    GLHttpClient.put(GLNetworkRoutes.getUserRoute(user?.identifier), user?.serialize().toString()) { response, error ->
        if (error != null) {
            callback(error)
        } else {
            val user =  deserialize(JSONObject(response))
            createOrUpdateUser(user)
            callback(null)
        }
    }
}

/**
 * Update the user data for an user.
 * @param user: The user instance that will be updated.
 * @param newData: The new user data; empty values are ignored.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.update(user: GLUser?, newData:  HashMap<String, String>, callback: (GLUser?, GLError?) -> Unit) {
    // Edits go to the value returned by clone(). What gets stored comes only from the server
    // response through createOrUpdateUser.
    val clonedUser = user?.clone()

    // First name.
    newData["name"]?.let {
        // Empty strings and missing keys both leave the field unchanged, so this map cannot clear
        // a field.
        if (it.isNotEmpty())
            clonedUser?.firstName = it
    }

    // Last name.
    newData["name"]?.let {
        if (it.isNotEmpty())
            clonedUser?.lastName = ""
    }

    // Email.
    newData["email"]?.let {
        if (it.isNotEmpty())
            clonedUser?.email = it
    }

    // Age.
    newData["age"]?.let {
        if (it.isNotEmpty())
            // toInt throws NumberFormatException for text like "abc" or "12.5".
            clonedUser?.age = it.toInt()
    }

    // Gender.
    newData["gender"]?.let {
        if (it.isNotEmpty())
            clonedUser?.gender = it
    }

    // Prepare the HTTP request.
    val url = GLNetworkRoutes.getUserRoute(user?.identifier)
    GLHttpClient.put(url, clonedUser?.serialize().toString()) { response, error ->
        if (error != null) {   // An error occurred.
            callback(null, error)
        } else {
            val userToUpdate = deserialize(JSONObject(response))
            createOrUpdateUser(userToUpdate)
            callback(userToUpdate, null)
        }
    }
}

/**
 * Update the current user avatar.
 * @param pathToImage: The path to the image file.
 * @param callback: The closure to call when finished.
 */
fun GLUser.Companion.updateAvatar(pathToImage: String, callback: (GLError?)->Unit) {
    GLHttpClient.multipartPost(GLNetworkRoutes.getUserUpdateAvatarRoute(), pathToImage) { error ->
        if (error == null) saveData {
            val user = getCurrentUser(it)
            user?.photoUrl = "file://" + pathToImage
        }
        callback(error)
    }
}

/**
 * Updates the likes count for an user.
 */
fun GLUser.updateLikesCount(likesCountIncrement: Int) {
    saveData {
        // The increment may be negative, for example 5 + (-2) gives 3. No bound is applied to the
        // result.
        this.likesCount = this.likesCount + likesCountIncrement
    }
}

/**
 * Returns the stored GLUser, which is the current user.
 */
fun GLUser.Companion.getCurrentUser(realm: Realm) =
        realm.where(GLUserModel::class.java).findFirst()?.let {
                // The current user is the first stored GLUserModel row. With no rows the result is
                // null.
                GLUser::class.java.getConstructor(GLUserModel::class.java).newInstance(it) }

/**
 * Returns the stored GLUser from the application realm.
 */
fun GLUser.Companion.getCurrentUser() =
        GLUser.getCurrentUser(GLApplication.getRealm())

/**
 * Either create a new GLUser and save it, or update an existing one.
 */
fun GLUser.Companion.createOrUpdateUser(user: GLUser) {
    saveData {
        // copyToRealmOrUpdate matches on the model's primary key, so a user with an existing
        // identifier is replaced rather than duplicated.
        it.copyToRealmOrUpdate(user.model)
    }
}

/**
 * Deletes the stored users, like when a user logs out.
 */
fun GLUser.Companion.deleteCurrentUser() {
    // Every stored GLUserModel is removed, not just the first one, so getCurrentUser returns null
    // afterwards.
    saveData { it.where(GLUserModel::class.java).findAll().clear() }
}

/**
 * Send the device info to the backend.
 */
fun GLUser.Companion.updateDeviceInfo(deviceToken: String) {
    val params = JSONObject()
    params.put("device_token", deviceToken)
    params.put("application_version", GLApplication.getApplicationVersion())
    params.put("device_type", "android")
    // This sends the SDK level as an integer, such as 33, not the release name.
    params.put("os_version", Build.VERSION.SDK_INT)
    params.put("uuid", GLSharedPreferences.uuid)

    GLHttpClient.post(GLNetworkRoutes.getUpdateDeviceInfoRoute(), params.toString()) { _, error ->
        if (error != null) {
            // Failures are only logged. Nothing is retried and no caller is told.
            Log.e("GLEAM-LOG", "Error sending device info.")
        } else {
            Log.d("GLEAM-LOG", "Sent device info.")
        }
    }
}

/**
 * Returns a JSON object to be posted for a user.
 *
 * @param email: The user email.
 * @param password: The password associated with the email.
 * @param name: The name of the user.
 * @param gender: The gender of the user.
 * @param age: The age of the user in years.
 */
private fun getUserParams(email: String, password: String, name: String, gender: String, age: Int): JSONObject {
    val json = JSONObject()
    json.put("email", email)
    json.put("password", password)
    // The single name goes into first_name, and no last name is sent.
    json.put("first_name", name)
    json.put("gender", gender)
    json.put("age", age)
    return json
}
