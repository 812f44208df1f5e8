/*
 * Turns server JSON into a `GLUser`, writes a user back into a JSONObject, and flattens a user
 * into a map for tracking. Deserializing always wraps a fresh `GLUserModel`, so the result is new
 * and not looked up from storage. Serializing and tracking share field names and the
 * `GLConfiguration` date formats. Both write birthdate only when it is set, but always format
 * `createdAt`.
 */
package com.valnobex.gleam.models.serialization

import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.core.utils.optStringNotNull
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.storageModels.GLUserModel
import java.text.SimpleDateFormat
import org.json.JSONObject

/**
 * Accepts a JSONObject.
 * Builds a new `GLUser` from the JSONObject.
 * Missing values fall back to empty strings, zero, false or an empty array.
 */
fun GLUser.Companion.deserialize(json: JSONObject): GLUser {
    // A new model is made on every call, so two calls with the same id give two separate users.
    return GLUser(GLUserModel()).apply {
        token = json.optStringNotNull("token", "")
        username = json.optStringNotNull("username", "")
        age = (json.optInt("age"))
        name = (json.optStringNotNull("name", ""))
        isAppearOnTop = (json.optBoolean("appear_on_top"))
        // The raw date text is handed to the setter, and an absent key passes an empty string.
        setBirthdate(json.optStringNotNull("birthdate", ""))
        country = (json.optStringNotNull("country", ""))
        setCreatedAt(json.optStringNotNull("created_at", ""))
        email = (json.optStringNotNull("email", ""))
        facebookId = (json.optStringNotNull("facebook_id", ""))
        streamRegion = (json.optStringNotNull("stream_region", ""))
        firstName = (json.optStringNotNull("first_name", ""))
        gender = (json.optStringNotNull("gender", ""))
        identifier = (json.optInt("id"))
        lastName = (json.optStringNotNull("last_name", ""))
        likesCount = (json.optInt("likes_count"))
        isLinkedToFacebook = (json.optBoolean("linked_to_facebook"))
        photoUrl = (json.optStringNotNull("photo_url", ""))
        region = (json.optStringNotNull("region", ""))
        serverCountry = (json.optString("server_country"))
        firstFacebookConnect = (json.optBoolean("first_facebook_link", false))
        firstTwitterConnect = (json.optBoolean("first_twitter_link", false))
        // `optJSONArray` gives null both when the key is absent and when it holds something other
        // than an array, so both cases end in an empty permissions array.
        val permissions = json.optJSONArray("push_notification_permissions")
        if (permissions != null) {
            var array = arrayOf<String>()
            // For an empty JSON array the range is 0..-1, so the loop body never runs. For
            // ["chat","likes"] it runs twice and builds arrayOf("chat","likes"). `getString` also
            // converts non-string entries to their text.
            for (i in 0..permissions.length() - 1) {
                array = array.plus(permissions.getString(i))
            }
            this.pushNotificationPermissions = (array)
        } else {
            this.pushNotificationPermissions = (arrayOf<String>())
        }

    }

}


/**
 * Builds a JSONObject with the properties of this user.
 */
fun GLUser.serialize(): JSONObject {
    val json = JSONObject()
    json.putOpt("username", (username))
    // `age` is a plain Int, so `put` is used, while the other fields go through `putOpt`, which
    // skips null values.
    json.put("age", (age))
    json.putOpt("name", (name))
    json.putOpt("appear_on_top", isAppearOnTop)
    birthdate?.let {
        json.putOpt("birthdate", (GLConfiguration.getGLDateFormat().format(it)))
    }
    json.putOpt("country", (country))
    json.putOpt("created_at", (GLConfiguration.getGLLongDateFormat().format(createdAt)))
    json.putOpt("email", (email))
    json.putOpt("facebook_id", (facebookId))
    json.putOpt("stream_region", (streamRegion))
    json.putOpt("first_name", (firstName))
    json.putOpt("gender", (gender))
    json.putOpt("username", (username))
    json.putOpt("last_name", (lastName))
    json.putOpt("likes_count", (likesCount))
    json.putOpt("linked_to_facebook", (isLinkedToFacebook))
    json.putOpt("photo_url", (photoUrl))
    // The flattened string form of the permissions is sent, not a JSON array.
    json.putOpt("push_notification_permissions", (pushNotificationPermissionsString))
    json.putOpt("region", (region))
    json.putOpt("server_country", (serverCountry))
    json.putOpt("first_facebook_link", (firstFacebookConnect))
    json.putOpt("first_twitter_link", (firstTwitterConnect))

    return json
}

/**
 * Builds the user's tracking properties from the same fields as `serialize`, adding the
 * identifier, a birth year and the language. `createdAt` is stored under the key "signup".
 */
fun GLUser.getPropertiesForTracking(): HashMap<String, Any> {
    // "yyyy" keeps only the year, so a birthdate in 1990 gives "1990". It uses the default locale
    // and time zone.
    val dateFormatYear = SimpleDateFormat("yyyy")
    val properties = HashMap<String, Any>()
    properties["identifier"] =(identifier)
    properties["username"] =(username)
    properties["age"] =(age)
    properties["name"] =(name)
    properties["appear_on_top"] =(isAppearOnTop)
    birthdate?.let {
        properties["birthdate"] =(GLConfiguration.getGLDateFormat().format(it))
        properties["Birthyear"] =(dateFormatYear.format(birthdate))
    }
    properties["country"] =(country)
    properties["signup"] =(GLConfiguration.getGLLongDateFormat().format(createdAt))
    properties["email"] =(email)
    properties["facebook_id"] =(facebookId)
    properties["stream_region"] =(streamRegion)
    properties["first_name"] =(firstName)
    properties["gender"] =(gender)
    properties["username"] =(username)
    properties["last_name"] =(lastName)
    properties["likes_count"] =(likesCount)
    properties["linked_to_facebook"] =(isLinkedToFacebook)
    properties["photo_url"] =(photoUrl)
    properties["push_notification_permissions"] =(pushNotificationPermissionsString)
    properties["region"] =(region)
    properties["server_country"] =(serverCountry)
    // Underscores become hyphens, so "pt_BR" is sent as "pt-BR".
    properties["language"] =((GLLanguage.getGLLanguageCode().replace("_", "-")))

    return properties
}
