/*
 * Extension functions that load GLLook records from Realm, refresh them from the server, and send
 * like, search and share requests. Local lookups query GLLookModel rows by the "identifier" field
 * and wrap each row in a GLLook. Overloads without a realm argument use GLApplication.realm.
 * Network functions call GLHttpClient and report through a callback, and they write server data
 * inside saveData blocks before calling back.
 */
package com.valnobex.gleam.models.queries

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.core.classes.GLLookLinkGenerationListener
import com.valnobex.gleam.core.utils.GLLanguage
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.saveData
import com.valnobex.gleam.models.serialization.deserialize
import com.valnobex.gleam.models.storageModels.GLLookModel
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLHttpClient
import com.valnobex.gleam.network.GLNetworkRoutes
import com.hokolinks.Hoko
import com.hokolinks.model.Deeplink
import io.realm.Realm
import org.json.JSONObject

/**
 * Returns the stored look or a new row with its identifier set. Realm's createObject only works
 * inside a write transaction, and the !! throws if no look was produced.
 */
fun GLLook.Companion.findOrCreateById(identifier: Int, realm: Realm):GLLook{
    var look = GLLook.findById(identifier, realm)
    if(look == null){
        look = realm.createObject(GLLookModel::class.java)?.let { GLLook(it) }
        look?.identifier = identifier
    }
    return look!!
}

// Returns the locally stored look right away and refreshes it from the server in the background.
fun GLLook.Companion.findById(id:Int, callback:((GLError?) -> Unit)): GLLook? {
    val url = GLNetworkRoutes.getLookInfoRoute(id)

    GLHttpClient.get(url){response, error ->
        if(error != null) callback(error)
        else{
            // The response must be a JSON object with an integer "id", or the JSONObject
            // constructor or getInt throws inside this HTTP callback.
            val lookJSON = JSONObject(response)
            saveData{
                GLLook.deserialize(lookJSON, JSONObject(), it)
            }

            // callback(null) fires only once the likes request finishes, and that request's result
            // is ignored.
            GLStream.getLikesForLooks(listOf(lookJSON.getInt("id"))){_ ->
                callback(null)
            }
        }
    }
    // This runs before the request completes, so it returns the current local copy, or null if the
    // look was never stored.
    return GLLook.findById(id)
}

fun GLLook.Companion.findById(id:Int):GLLook?{
    return GLLook.findById(id, GLApplication.realm)
}

fun GLLook.Companion.findById(id:Int, realm: Realm):GLLook?{
    val modelLook = realm.where(GLLookModel::class.java).equalTo("identifier", id).findFirst()
    return modelLook?.let { GLLook(it) }
}



fun GLLook.Companion.findWithIds(ids:List<Int>, realm: Realm):List<GLLook>?{
    var query = realm.where(GLLookModel::class.java)
    // Builds a chain like identifier == 4 OR identifier == 9 for ids [4, 9], with or() only
    // between terms. An empty list adds no conditions, so findAll returns every look.
    ids.forEachIndexed {i, id ->
        query = query.equalTo("identifier", id)
        if(i != ids.lastIndex){
            query = query.or()
        }
    }
    val looks = query.findAll()

    // Keep the results in the same order as the requested ids
    return looks.toTypedArray().sortedBy {  ids.indexOf(it.identifier) }.mapNotNull {
        GLLook(it)
    }
}

fun GLLook.Companion.findWithIds(ids:List<Int>):List<GLLook>?{
    return GLLook.findWithIds(ids, GLApplication.realm)
}


fun GLLook.Companion.searchSuggestions(text:String, callback: (ArrayList<String>?, GLError?) -> (Unit)){
    val route = GLNetworkRoutes.getLooksSuggestedSearch(text, GLLanguage.getGLLanguageCode())

    GLHttpClient.get(route){response, error ->
        if(error != null){
            callback(null, error)
        }else{
            val json = JSONObject(response)
            val array = json.getJSONArray("suggestions")
            val searches = ArrayList<String>()
            // An empty array gives the range 0..-1, which runs no iterations, so the callback
            // receives an empty list.
            for(i in 0..(array.length()-1)){
                searches.add(array.getString(i))
            }
            callback(searches, null)
        }
    }
}

fun GLLook.Companion.topSearches(callback: (ArrayList<String>?, GLError?) -> (Unit)){
    val route = GLNetworkRoutes.getLooksTopSearches(GLLanguage.getGLLanguageCode())

    GLHttpClient.get(route){response, error ->
        if(error != null){
            callback(null, error)
        }else{

            val json = JSONObject(response)
            val array = json.getJSONArray("top_searches")
            val searches = ArrayList<String>()
            for(i in 0..(array.length()-1)){
                searches.add(array.getString(i))
            }
            callback(searches, null)
        }
    }

}

 fun GLLook.likeOrUnlike(callback: (Boolean?, GLError?) -> (Unit)){
     // The id and like state are captured before the request, so the callback works from the
     // pre-request state.
     val lookId = identifier
     val liked = isLiked
     val route = if(liked) GLNetworkRoutes.getLookUnlikeRoute(lookId) else GLNetworkRoutes.getLookLikeRoute(lookId)

     GLHttpClient.post(route, ""){_, error ->
         if(error != null) callback(liked, error)
         else{
             saveData {
                 // The look is reloaded through the write block's realm instead of using this. For
                 // example, liked false and 10 likes become liked true and 11 likes.
                 val look = GLLook.findById(lookId, it)
                 if(look != null){
                     look.isLiked = !liked
                     var likeIncrement = -1
                     if(look.isLiked) likeIncrement = 1
                     look.likes = look.likes + likeIncrement
                 }
             }
             callback(!liked, null)
         }

     }
 }


 /**
  * Removes each image's sizes before its model. removeFromRealm needs an open Realm write
  * transaction.
  */
 fun GLLook.deleteImages(){
     this.images.forEach {
         it.deleteSizes()
         it.model.removeFromRealm()
     }
 }

 fun GLLook.Companion.shareLook(look:GLLook, callback: ((String) -> Unit)) {
     val routeDeeplinkPattern = "looks/:look_id"
     val routeData = hashMapOf(Pair("look_id",look.identifier.toString()))
     val queriesData = hashMapOf(Pair("referrer", "app"))

     // The :look_id placeholder is filled from routeData, so look 42 gives looks/42 with
     // referrer=app.
     val deeplink = Deeplink.deeplink(routeDeeplinkPattern, routeData, queriesData)

     val listener = GLLookLinkGenerationListener(look.share_link, callback)
     // The link arrives asynchronously through the listener, so this function returns nothing.
     Hoko.deeplinking().generateSmartlink(deeplink, listener)

 }
