/*
 * Adapts the Facebook SDK login callback to two plain lambdas. A successful login calls onSuccess,
 * while cancellation and errors both call onError, so the login result and the exception are not
 * passed on.
 */
package com.valnobex.gleam.core.utils

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class GLFacebookLoginResultCallback(val onSuccess: () -> Unit,
                                    val onError: () -> Unit) : FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        onSuccess.invoke()
    }

    /**
     * A cancelled login is handled as an error.
     */
    override fun onCancel() {
        onError.invoke()
    }

    override fun onError(exception: FacebookException) {
        onError.invoke()
    }

}
