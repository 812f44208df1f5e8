/*
 * Works out and applies the app's UI language. getGLLanguageCode is the single source of the
 * current code, and locale, initialize and getCurrentLanguageDisplayName all read through it.
 * localeOf turns a code into a Locale, and applyLocale writes that Locale into the application's
 * resources. Because of that, initialize and setLanguage both need GLApplication to already have a
 * context.
 */
package com.valnobex.gleam.core.utils

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLSharedPreferences
import java.util.Locale

/**
 * The app's language: the one picked in settings, else the device's when the app has it, else
 * English.
 */
object GLLanguage {

    /**
     * code is the value stored in preferences and parsed by localeOf. displayName is what a picker
     * shows, written in the language itself.
     */
    enum class LanguageCode(val code: String, val displayName: String) {
        EN("en", "English"),
        ES("es", "Español"),
        PT("pt", "Português"),
        BR("pt_BR", "Português (Brasil)"),
        DE("de", "Deutsch"),
        FR("fr", "Français"),
        TR("tr", "Türkçe"),
        KO("ko", "한국어")
    }

    /**
     * Both arrays follow the enum's declaration order, so index i of availableLanguages and index
     * i of languageCodes name the same language.
     */
    val availableLanguages: Array<String>
        get() = LanguageCode.values().map { it.displayName }.toTypedArray()

    val languageCodes: Array<String>
        get() = LanguageCode.values().map { it.code }.toTypedArray()

    val locale: Locale
        get() = localeOf(getGLLanguageCode())

    /**
     * Applies the stored language to the app's resources; called once when the app starts.
     */
    fun initialize() {
        applyLocale(getGLLanguageCode())
    }

    fun setLanguage(code: String) {
        GLSharedPreferences.language = code
        applyLocale(code)
    }

    /**
     * An empty stored value means no language was picked, so the device's language is used.
     */
    fun getGLLanguageCode(): String {
        val stored = GLSharedPreferences.language
        return if (stored.isNotEmpty()) stored else getDeviceLanguageCode()
    }

    fun getCurrentLanguageDisplayName(): String {
        val code = getGLLanguageCode()
        // first throws NoSuchElementException when the code is not one of LanguageCode's codes.
        return LanguageCode.values().first { it.code == code }.displayName
    }

    /**
     * The device's language as one of the app's codes, English when the app lacks it.
     */
    fun getDeviceLanguageCode(): String {
        val device = Locale.getDefault()
        // Only Brazil maps to the regional code. A pt-BR device gives "pt_BR", while pt-PT gives
        // "pt".
        val code = if (device.language == "pt" && device.country == "BR") LanguageCode.BR.code else device.language
        return if (languageCodes.contains(code)) code else LanguageCode.EN.code
    }

    private fun localeOf(code: String): Locale {
        val parts = code.split("_")
        // For example, "pt_BR" gives Locale("pt", "BR") and "de" gives Locale("de").
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
    }

    private fun applyLocale(code: String) {
        val resources = GLApplication.getContext().resources
        val configuration = resources.configuration
        configuration.setLocale(localeOf(code))
        // Only the resources' configuration changes; text that views already show is not reloaded
        // by this call.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
