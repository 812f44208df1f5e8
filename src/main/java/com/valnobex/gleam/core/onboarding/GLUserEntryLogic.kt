/*
 * Handles sign-up, sign-in and logout for Facebook, Twitter, e-mail and a saved local user. Each
 * entry path gets an identity from the provider or the backend and turns it into a GLUser through
 * the GLUser query functions. It then sends identify and track events and calls loginSuccessful,
 * which stores the session token in GLSharedPreferences and starts GLCurrentSession, before
 * passing the user to the caller's callback. Failures are mapped from exception type or GLError
 * code to a string resource, shown in a SnackBar, and reported to the caller as null. Logout
 * undoes this in a fixed order and ends on the splash screen.
 */
package com.valnobex.gleam.core.onboarding

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.identifyOnSignIn
import com.valnobex.gleam.core.analytics.identifyOnSignUp
import com.valnobex.gleam.core.analytics.trackActionLogout
import com.valnobex.gleam.core.analytics.trackActionFacebookConnect
import com.valnobex.gleam.core.analytics.trackActionTwitterConnect
import com.valnobex.gleam.core.analytics.trackActionSignup
import com.valnobex.gleam.core.analytics.trackActionLogin
import com.valnobex.gleam.core.sessions.GLCurrentSession
import com.valnobex.gleam.core.utils.MyTwitterApiClient
import com.valnobex.gleam.models.GLRealm
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.createFromEmail
import com.valnobex.gleam.models.queries.createFromFacebook
import com.valnobex.gleam.models.queries.createFromTwitter
import com.valnobex.gleam.models.queries.createOrUpdateUser
import com.valnobex.gleam.models.queries.deleteCurrentUser
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.getCurrentUser
import com.valnobex.gleam.models.queries.validateCredentials
import com.valnobex.gleam.network.GLError
import com.valnobex.gleam.network.GLError.ERRORS
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import com.gc.materialdesign.widgets.SnackBar
import org.json.JSONObject

/**
 * Holds no state of its own: the state it touches is GLSharedPreferences.sessionToken,
 * GLCurrentSession, the stored current user and the Realm instance.
 */
object GLUserEntryLogic {

    /**
     * Method to login the user with Facebook.
     */
    fun loginWithFacebook(activity: Activity,
                          callbackManager: CallbackManager,
                          callback: (GLUser?) -> Unit): Unit {
        // The login result reaches the FacebookCallback below only when the host activity forwards
        // onActivityResult to the same callbackManager. Registering after starting the flow still
        // works because the result is delivered later.
        val loginManager = LoginManager.getInstance()
        loginManager.logInWithReadPermissions(activity, listOf("public_profile",
                "email", "user_birthday"))
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                // The Graph /me profile (fb_basic) is fetched first because createFromFacebook
                // needs it together with the token.
                GLUserEntryLogic.getFacebookUserProfile(accessToken, { fb_basic, error ->
                    if (error != null) {
                        GLUserEntryLogic.showFacebookErrorMessage(activity, error)
                        callback(null)
                    } else if (fb_basic != null) {
                        // The expiry is sent as epoch milliseconds in string form. A missing token
                        // or expiry becomes an empty string.
                        GLUser.createFromFacebook(
                                accessToken?.token ?: "",
                                accessToken?.expires?.time?.toString() ?: "",
                                fb_basic) { user, error ->
                            if (error != null) {
                                GLUserEntryLogic.showFacebookErrorMessage(activity, error)
                                callback(null)
                            } else if (user != null) {
                                // firstFacebookConnect chooses between sign-up and sign-in
                                // identification, and the same flag goes to the connect event.
                                if (user.firstFacebookConnect) {
                                    GLEventTracker.identifyOnSignUp(user, activity)
                                } else {
                                    GLEventTracker.identifyOnSignIn(user, activity)
                                }
                                GLEventTracker.trackActionFacebookConnect(user.firstFacebookConnect)
                                // The token is stored and the session started before the caller's
                                // callback runs, so the caller sees a live session.
                                GLUserEntryLogic.loginSuccessful(user)
                                callback(user)
                            }
                        }
                    }
                })
            }

            // Cancelling reports null without showing any message.
            override fun onCancel() { callback(null) }

            override fun onError(error: FacebookException) {
                GLUserEntryLogic.showFacebookErrorMessage(activity, error)
                callback(null)
            }
        })
    }

    /**
     * Method to login the user with Twitter.
     */
    fun loginWithTwitter(activity: Activity, twitterClient: TwitterAuthClient, callback : (GLUser?) -> Unit) {
        twitterClient.authorize(activity, object : Callback<TwitterSession>() {
            override fun success(result: Result<TwitterSession>) {
                // A second request, made with the authorized session, fetches the Twitter profile
                // (screen name, name, image and email) for the user id.
                MyTwitterApiClient(result.data).customService.show(result.data.userId, object : Callback<User>() {
                    override fun success(user: Result<User>?) {
                        // Nullable values pass through toString(), so a missing field is stored as
                        // the text "null" rather than being left out. For example, an absent email
                        // becomes "null".
                        val twitterInfo = HashMap<String, String>()
                        twitterInfo.put("user_id", result.data?.userId.toString())
                        twitterInfo.put("auth_token", result.data?.authToken?.token.toString())
                        twitterInfo.put("username", user?.data?.screenName.toString())
                        twitterInfo.put("name", user?.data?.name.toString())
                        twitterInfo.put("image_photo_url", user?.data?.profileImageUrl.toString())
                        twitterInfo.put("email", user?.data?.email.toString())
                        GLUser.createFromTwitter(twitterInfo) { user, error ->
                            if (error != null) {
                                // In the Twitter path the callback runs before the message. The
                                // SnackBar is posted to the UI thread either way.
                                callback(null)
                                GLUserEntryLogic.showTwitterErrorMessage(activity, error)
                            } else if (user != null) {
                                if (user.firstTwitterConnect) {
                                    GLEventTracker.identifyOnSignUp(user, activity)
                                } else {
                                    GLEventTracker.identifyOnSignIn(user, activity)
                                }
                                GLEventTracker.trackActionTwitterConnect(user.firstTwitterConnect)
                                GLUserEntryLogic.loginSuccessful(user)
                                callback(user)
                            }
                        }
                    }

                    // Profile lookup failed after authorization succeeded; the caller gets the
                    // same null and generic message as when authorization itself fails.
                    override fun failure(exception: TwitterException) {
                        callback(null)
                        GLUserEntryLogic.showTwitterErrorMessage(activity, exception)
                    }
                })
            }

            override fun failure(exception: TwitterException) {
                callback(null)
                GLUserEntryLogic.showTwitterErrorMessage(activity, exception)
            }
        })
    }

    /**
     * Method to retrieve the user profile with a call to Facebook Graph Request.
     */
    fun getFacebookUserProfile(accessToken: AccessToken, callback : (JSONObject?, FacebookRequestError?) -> Unit) {
        // The request's callback passes on response.error, and the JSON object may be null when
        // that error is set.
        val request = GraphRequest.newMeRequest(accessToken,
                { fb_basic, response -> callback(fb_basic, response.error) })
        // Runs off the calling thread; the callback fires once the response arrives.
        request.executeAsync()
    }

    /**
     * Method to sign up the user with an e-mail account.
     */
    fun signUpWithEMail(activity: Activity, email : String, password : String, name : String,
                        gender : String, age : String, callback : (GLUser?) -> Unit) {
        // When validation fails, the caller gets null at once and no request is made. age is
        // parsed with toInt only after validation passes.
        if (GLUserDataValidator.validateSignUpFields(activity, email, password, name, gender, age)) {
            GLUser.createFromEmail(email, password, name, gender, age.toInt()) { user, error ->
                if (error != null) {
                    // Error and user are checked separately, so a message is shown for an error
                    // and sign-up finishes only when a user comes back.
                    callback(null)
                    GLUserEntryLogic.showEmailSignupErrorMessage(activity, error)
                }
                user?.let {
                    GLEventTracker.identifyOnSignUp(user, activity)
                    GLEventTracker.trackActionSignup()
                    GLUserEntryLogic.loginSuccessful(user)
                    callback(user) }
            }
        } else { callback(null) }
    }

    /**
     * Method to sign in the user with an e-mail account.
     */
    fun signInWithEmail(activity: Activity, email : String, password : String, callback : (GLUser?) -> Unit) {
        if (GLUserDataValidator.validateLoginFields(activity, email, password)) {
            GLUser.validateCredentials(email, password) { user, error ->
                if (error != null) {
                    GLUserEntryLogic.showEmailSigninErrorMessage(activity, error)
                    callback(null)
                } else if (user != null) {
                    // The token returned by validateCredentials is saved before the profile fetch,
                    // so it is already stored while findById runs.
                    GLSharedPreferences.sessionToken = user.token
                        // The inner user shadows the outer one. It is the full profile from
                        // findById and is saved locally with createOrUpdateUser.
                        GLUser.findById(user.identifier) { user, error ->
                            if (error != null) {
                                GLUserEntryLogic.showEmailSigninErrorMessage(activity, error)
                                callback(null)
                            }
                            user?.let {
                                GLEventTracker.identifyOnSignIn(user, activity)
                                GLEventTracker.trackActionLogin()
                                GLUser.createOrUpdateUser(user)
                                GLUserEntryLogic.loginSuccessful(user)
                                callback(user) }
                        }
                    }
            }
        } else { callback(null) }
    }

    /**
     * Method to sign in the user with the user saved session.
     */
    fun signInWithCurrentUser(callback: (GLUser?) -> Unit, context: Context) {
        // getCurrentUser returns the locally stored user; null means nobody is signed in, and the
        // callback gets null.
        val previousUser = GLUser.getCurrentUser()
        if (previousUser != null) {
            // Refreshes the stored user from the backend. On error it falls back to the local copy
            // instead of failing.
            GLUser.findById(previousUser.identifier, { user, error ->
                if (error != null) {
                    // The fallback is posted to the main looper and reads the user again inside
                    // the posted block, so both the read and the callback happen on the main
                    // thread. If the local copy is gone by then, loginSuccessful ignores the null
                    // and the callback receives null.
                    Handler(Looper.getMainLooper()).post {
                        val user = GLUser.getCurrentUser()
                        GLUserEntryLogic.loginSuccessful(user)
                        callback(user)
                    }
                } else if (user != null) {
                    GLEventTracker.identifyOnSignIn(user, context)
                    GLUser.createOrUpdateUser(user)
                    GLUserEntryLogic.loginSuccessful(user)
                    callback(user)
                }
            })
        } else { callback(null) }
    }

    /**
     * Shows the message in a SnackBar while the activity is still alive.
     */
    fun showErrorMessage(activity: Activity, message: String) {
        // Can be called from any thread. The check skips showing on an activity that is finishing
        // or destroyed.
        activity.runOnUiThread {
            // isDestroyed is checked only above API level 17. At or below it, isFinishing is the
            // only guard.
            if (!activity.isFinishing && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                    !activity.isDestroyed)) {
                val snackBar = SnackBar(activity, message, null, null)
                // The SnackBar dismisses itself after 5000 ms.
                snackBar.setDismissTimer(5000)
                snackBar.show()
            } }
    }

    /**
     * error is typed Any because it receives Facebook SDK errors and GLError. Any other type shows
     * nothing.
     */
    fun showFacebookErrorMessage(activity: Activity, error: Any) {
        if (error is FacebookRequestError || error is FacebookException) {
            val message = activity.getString(R.string.error_facebook_graph)
            GLUserEntryLogic.showErrorMessage(activity, message)
        } else if (error is GLError) {
            var message = activity.getString(R.string.error_facebook_generic)
            // For example, a GLError with code 409 shows the email-exists text, 422 shows the
            // missing-data text, the network code shows the network text, and any other code keeps
            // the generic Facebook text.
            if (error.code == 409) {
                message = activity.getString(R.string.error_facebook_email_exists)
            } else if (error.code == 422) {
                message = activity.getString(R.string.error_facebook_somthing_missing)
            } else if (error.code == ERRORS.NETWORK.code) {
                message = activity.getString(R.string.error_network)
            }
            GLUserEntryLogic.showErrorMessage(activity, message)
        }
    }

    fun showTwitterErrorMessage(activity: Activity, error: Any) {
        // SDK exceptions always get the generic Twitter text, whatever their cause.
        if (error is TwitterApiException || error is TwitterException) {
            val message = activity.getString(R.string.error_twitter_generic)
            GLUserEntryLogic.showErrorMessage(activity, message)
        } else if (error is GLError) {
            var message = activity.getString(R.string.error_twitter_generic)
            // Here 422, not 409 as in the Facebook path, maps to the email-exists text.
            if (error.code == 422) {
                message = activity.getString(R.string.error_twitter_email_exists)
            } else if (error.code == ERRORS.NETWORK.code) {
                message = activity.getString(R.string.error_network)
            }
            GLUserEntryLogic.showErrorMessage(activity, message)
        }
    }

    fun showEmailSignupErrorMessage(activity: Activity, error: GLError) {
        var message = activity.getString(R.string.error_signup_generic)
        // 409 shows the text about an email tied to Facebook, 422 the e-mail error, and the
        // network code the network text; other codes keep the generic sign-up text.
        if (error.code == 409) {
            message = activity.getString(R.string.error_signup_email_facebook)
        } else if (error.code == 422) {
            message = activity.getString(R.string.error_signup_email)
        } else if (error.code == ERRORS.NETWORK.code) {
            message = activity.getString(R.string.error_network)
        }
        GLUserEntryLogic.showErrorMessage(activity, message)
    }

    fun showEmailSigninErrorMessage(activity: Activity, error: GLError) {
        var message = activity.getString(R.string.error_signin_generic)
        // 401 means rejected credentials and shows the e-mail sign-in text. The same mapping is
        // used when the follow-up findById fails.
        if (error.code == 401) {
            message = activity.getString(R.string.error_signin_email)
        } else if (error.code == ERRORS.NETWORK.code) {
            message = activity.getString(R.string.error_network)
        }
        GLUserEntryLogic.showErrorMessage(activity, message)
    }

    /**
     * Set all data based in login or signup success.
     */
    fun loginSuccessful(user: GLUser?) {
        // A null user leaves both the token and the session untouched. The token is written before
        // startSession.
        user?.let {
            GLSharedPreferences.sessionToken = user.token
            GLCurrentSession.startSession() }
    }

    /**
     * Logout and clean all data realated to the user.
     */
    fun logout(lastActivity: Activity) {
        // Logout events are sent before the session is ended and the stored user deleted.
        GLEventTracker.trackActionLogout()
        GLEventTracker.cleanUpAction()
        GLCurrentSession.endSession(false)
        GLUser.deleteCurrentUser()
        // The empty token marks that no one is signed in, and Facebook's own login state is
        // cleared right after.
        GLSharedPreferences.sessionToken = ""
        LoginManager.getInstance().logOut()
        // Realm is closed and cleared, then getRealm is called so a new instance exists before the
        // app returns to the splash screen.
        GLApplication.closeRealm()
        GLRealm.clear()
        GLApplication.getRealm()
        GLNavigation.goToSplash(lastActivity)
    }
}
