/*
 * Validates sign-up and login input in a fixed order and stops at the first problem found. It
 * shows that problem's message through GLUserEntryLogic.showErrorMessage and returns false; true
 * means every check passed.
 */
package com.valnobex.gleam.core.onboarding

import android.app.Activity
import android.util.Patterns
import com.valnobex.gleam.R

/**
 * Checks what the user typed before it is sent, and shows what is wrong.
 */
object GLUserDataValidator {

    fun validateSignUpFields(activity: Activity, email: String, password: String, name: String,
                             gender: String, age: String): Boolean {
        // Sign-up runs the login checks first, so the order is email, password, name, gender, age.
        if (!validateLoginFields(activity, email, password)) {
            return false
        }
        val error = when {
            name.isBlank() -> R.string.error_validation_name
            gender.isBlank() -> R.string.error_validation_gender
            // Only needs age to parse as an Int. "25" passes, while " 25" or "25.5" fail, and
            // there is no range check.
            age.toIntOrNull() == null -> R.string.error_validation_age
            else -> return true
        }
        GLUserEntryLogic.showErrorMessage(activity, activity.getString(error))
        return false
    }

    fun validateLoginFields(activity: Activity, email: String, password: String): Boolean {
        val error = when {
            // The whole string must match the platform's e-mail pattern, so surrounding spaces
            // fail.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.error_validation_email
            // Only emptiness is checked, so a password of spaces passes.
            password.isEmpty() -> R.string.error_validation_password
            else -> return true
        }
        GLUserEntryLogic.showErrorMessage(activity, activity.getString(error))
        return false
    }
}
