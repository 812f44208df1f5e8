/*
 * Carries an API failure as a code and an optional message. networkError always uses NETWORK's -1,
 * while serverError passes its code through unchanged, so a server code of -1 can't be told from a
 * network failure by code alone.
 */
package com.valnobex.gleam.network

/**
 * An error from the API: the HTTP status code of a server error, or NETWORK's code when the
 * server could not be reached.
 */
class GLError(val code: Int, val message: String?) {

    enum class ERRORS(val code: Int) {
        NETWORK(-1)
    }

    companion object {
        fun networkError(message: String?): GLError {
            return GLError(ERRORS.NETWORK.code, message)
        }

        fun serverError(code: Int, message: String?): GLError {
            return GLError(code, message)
        }
    }
}
