/*
 * Supplies build-dependent settings. Each flavor-sensitive getter asks isProduction, which
 * compares the build's FLAVOR to "production", and returns the production constant on a match or
 * the staging constant otherwise. Values without a flavor split, the device type and three shared
 * date formatters are returned unchanged. isTablet reads a boolean resource through the caller's
 * Context.
 */
package com.valnobex.gleam

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

object GLConfiguration {
    private const val FACEBOOK_APP_ID_STAGING = "FACEBOOK_APP_ID_STAGING_PLACEHOLDER"
    private const val FACEBOOK_APP_ID_PRODUCTION = "FACEBOOK_APP_ID_PRODUCTION_PLACEHOLDER"
    private const val TWITTER_KEY = "TWITTER_KEY_PLACEHOLDER"
    private const val TWITTER_SECRET = "TWITTER_SECRET_PLACEHOLDER"
    private const val LIQUID_TOKEN_STAGING = "LIQUID_TOKEN_STAGING_PLACEHOLDER"
    private const val LIQUID_TOKEN_PRODUCTION = "LIQUID_TOKEN_PRODUCTION_PLACEHOLDER"
    private const val HOKO_TOKEN = "HOKO_TOKEN_PLACEHOLDER"
    private const val GCM_SERVER_API_KEY_STAGING = "GCM_SERVER_API_KEY_STAGING_PLACEHOLDER"
    private const val GCM_SERVER_API_KEY_PRODUCTION = "GCM_SERVER_API_KEY_PRODUCTION_PLACEHOLDER"
    private const val GCM_SENDER_ID_PRODUCTION = "GCM_SENDER_ID_PRODUCTION_PLACEHOLDER"
    private const val GCM_SENDER_ID_STAGING = "GCM_SENDER_ID_STAGING_PLACEHOLDER"
    private const val DEVICE_TYPE = "ANDROID"
    /**
     * "kk" is the 1–24 hour field, so half past midnight formats as "24:30:00" rather than
     * "00:30:00".
     */
    private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH)
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * HH keeps hours in the range 00–23, and z appends a time zone name after the milliseconds.
     */
    private val LONG_DATE_TIME_FORMAT =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH)

    /**
     * Any flavor other than exactly "production", including one that differs only in case, takes
     * the staging branch in every caller below.
     */
    fun isProduction(): Boolean {
        return BuildConfig.FLAVOR == "production"
    }

    /**
     * Returns the one shared instance, so a caller that changes its time zone or pattern changes
     * it for every later caller.
     */
    fun getGLDateTimeFormat(): SimpleDateFormat {
        return DATE_TIME_FORMAT
    }

    fun getGLDateFormat(): SimpleDateFormat {
        return DATE_FORMAT
    }

    fun getGLLongDateFormat(): SimpleDateFormat {
        return LONG_DATE_TIME_FORMAT
    }

    fun getFacebookAppId(): String {
        return if (isProduction()) FACEBOOK_APP_ID_PRODUCTION else FACEBOOK_APP_ID_STAGING
    }

    fun getTwitterKey(): String {
        return TWITTER_KEY
    }

    fun getTwitterSecret(): String {
        return TWITTER_SECRET
    }

    fun getLiquidToken(): String {
        return if (isProduction()) LIQUID_TOKEN_PRODUCTION else LIQUID_TOKEN_STAGING
    }

    fun getHokoToken(): String {
        return HOKO_TOKEN
    }

    fun getGCMKey(): String {
        return if (isProduction()) GCM_SERVER_API_KEY_PRODUCTION else GCM_SERVER_API_KEY_STAGING
    }

    fun getGCMSenderId(): String {
        return if (isProduction()) GCM_SENDER_ID_PRODUCTION else GCM_SENDER_ID_STAGING
    }

    fun getDeviceType(): String {
        return DEVICE_TYPE
    }

    /**
     * The resource system resolves this flag against the Context's current configuration, so
     * contexts with different configurations can give different answers.
     */
    fun isTablet(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.isTablet)
    }
}
