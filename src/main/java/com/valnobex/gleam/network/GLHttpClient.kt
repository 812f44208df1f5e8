/*
 * Sends asynchronous GET, POST, PUT and multipart POST requests through one shared OkHttp client
 * and reports each result through a caller-supplied callback. Every request starts from
 * requestBuilder, which adds the application id header and, when GLSharedPreferences holds a
 * non-empty session token, the session token header. A 2xx reply has its body read as text,
 * checked by isValidResponse and passed on. Any other status closes the body and reports a server
 * error with the status code and message. Transport failures report a network error. Callbacks run
 * on OkHttp's worker thread, not the caller's.
 */
package com.valnobex.gleam.network

import com.valnobex.gleam.GLSharedPreferences
import com.squareup.okhttp.Callback
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.MultipartBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Handles network communication with the Gleam servers.
 */
object GLHttpClient {
    /**
     * Header names attached by requestBuilder; the application id header goes on every request.
     */
    val GLEAM_SESSION_TOKEN_KEY = "X-Gleam-Session-Token"
    val GLEAM_APPLICATION_ID_KEY = "X-Gleam-Application-Id"
    val GLEAM_APPLICATION_ID_VALUE = "YOUR_GLEAM_APPLICATION_ID"

    /**
     * Media type for the JSON bodies that post and put send.
     */
    val JSON = MediaType.parse("application/json; charset=utf-8")
    val MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg")
    /**
     * One client serves every call, so all requests share its connection pool and dispatcher.
     */
    val client = OkHttpClient()

    /**
     * A fresh builder is made per request and the token is read each time, so a token stored after
     * login applies to the next request.
     */
    private fun requestBuilder(): Request.Builder {
        val builder = Request.Builder()
        builder.addHeader(GLEAM_APPLICATION_ID_KEY, GLEAM_APPLICATION_ID_VALUE)

        // An empty token means no session, and the header is left out.
        if (GLSharedPreferences.sessionToken != "") {
            builder.addHeader(GLEAM_SESSION_TOKEN_KEY, GLSharedPreferences.sessionToken)
        }

        return builder
    }

    /**
     * No method is set, so the builder's default GET is used.
     */
    private fun request(url: String): Request {
        val builder = requestBuilder()
        builder.url(url)
        return builder.build()
    }

    /**
     * The caller must pass already-serialized JSON; it is sent as a UTF-8 body.
     */
    private fun postRequest(url: String, json: String): Request {
        val builder = requestBuilder()
        builder.url(url)
        builder.post(RequestBody.create(JSON, json))
        return builder.build()
    }

    private fun putRequest(url: String, json: String): Request {
        val builder = requestBuilder()
        builder.url(url)
        builder.put(RequestBody.create(JSON, json))
        return builder.build()
    }

    /**
     * Perform a get request.
     */
    fun get(url: String, callback: (String?, GLError?) -> Unit) {
        val request = request(url)

        // enqueue returns at once. On error the first callback argument is null and the second is
        // set. On success the first holds the body text.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(request: Request?, e: IOException?) {
                callback(null, GLError.networkError(e?.message))
            }

            override fun onResponse(response: Response?) {
                val statusCode = response?.code()

                // A 204 with an empty body passes here, and isValidResponse accepts it, so the
                // callback gets empty text and no error.
                if (statusCode != null && statusCode in 200..299) {
                    val string = getStringFromResponse(response)

                    // A 2xx body that is neither a JSON object nor an array, such as an HTML page,
                    // is reported as a network error.
                    if (isValidResponse(string)) {
                        callback(string, null)
                    } else {
                        callback(null, GLError.networkError("Error communicating with Gleam"))
                    }
                } else {
                    // The body is never read on this path, so it is closed to release the
                    // connection.
                    response?.body()?.close()
                    callback(null, GLError.serverError(response!!.code(), response.networkResponse().message()))
                }
            }
        })
    }

    /**
     * Perform a post request.
     */
    fun post(url: String, json: String, callback: (String?, GLError?) -> Unit) {
        val request = postRequest(url, json)

        // Same flow as get, except a failure without a message is reported as "error".
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(request: Request?, e: IOException?) {
                callback(null, GLError.networkError(e?.message ?: "error"))
            }

            override fun onResponse(response: Response?) {
                val statusCode = response?.code()

                if (statusCode != null && statusCode in 200..299) {
                    val string = getStringFromResponse(response)

                    if (isValidResponse(string)) {
                        callback(string, null)
                    } else {
                        callback(null, GLError.networkError("Error communicating with Gleam"))
                    }
                } else {
                    response?.body()?.close()
                    callback(null, GLError.serverError(response!!.code(), response.networkResponse().message()))
                }
            }
        })
    }

    /**
     * Perform a put request.
     */
    fun put(url: String, json: String, callback: (String?, GLError?) -> Unit) {
        val request = putRequest(url, json)

        // Same flow as get, with the JSON sent as a PUT body.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(request: Request?, e: IOException?) {
                callback(null, GLError.networkError(e?.message))
            }

            override fun onResponse(response: Response?) {
                val statusCode = response?.code()

                if (statusCode != null && statusCode in 200..299) {
                    val string = getStringFromResponse(response)

                    if (isValidResponse(string)) {
                        callback(string, null)
                    } else {
                        callback(null, GLError.networkError("Error communicating with Gleam"))
                    }
                } else {
                    response?.body()?.close()
                    callback(null, GLError.serverError(response!!.code(), response.networkResponse().message()))
                }
            }
        })
    }

    /**
     * Performs a POST multipart request.
     */
    fun multipartPost(url: String, filePath: String, callback: (GLError?) -> Unit) {
        val file = File(filePath)
        // The file goes in form field "avatar" under its own file name, always labelled image/jpeg
        // whatever its extension.
        val requestBody =
                MultipartBuilder()
                        .type(MultipartBuilder.FORM)
                        .addFormDataPart("avatar", file.name, RequestBody.create(MEDIA_TYPE_JPEG, file))
                        .build()

        val builder = requestBuilder()
        builder.addHeader("Content-Type", "multipart/form")
        builder.url(url)
        builder.post(requestBody)

        val request = builder.build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(request: Request?, e: IOException?) {
                callback(GLError.networkError(e?.message))
            }

            override fun onResponse(response: Response?) {
                val statusCode = response?.code()
                response?.body()?.close()

                // Only the status code decides the outcome; the reply body is closed unread.
                if (statusCode != null && statusCode in 200..299) {
                    callback(null)
                } else {
                    callback(GLError.serverError(response!!.code(), response.networkResponse().message()))
                }
            }
        })
    }

    /**
     * string() reads the whole body into memory and closes it, so it can be called only once per
     * response.
     */
    internal fun getStringFromResponse(response: Response?): String? {
        return response?.body()?.string()
    }

    /**
     * Null, empty or single-space text counts as valid. Otherwise the text is tried as an object,
     * then as an array. For example, "[1,2]" fails JSONObject but passes JSONArray and returns
     * true, while "ok" fails both.
     */
    internal fun isValidResponse(response: String?): Boolean {
        if (response == null || response.isEmpty() || response == " ") {
            return true
        }

        try {
            JSONObject(response)
            return true
        } catch (ex: Exception) {
            // Do nothing
        }

        try {
            JSONArray(response)
            return true
        } catch (ex: Exception) {
            // Not a valid response
        }
        // Reached only when neither parse succeeded.
        return false
    }
}
