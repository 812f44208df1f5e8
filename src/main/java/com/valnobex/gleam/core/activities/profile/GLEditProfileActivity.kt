/*
 * Fills a form from the stored current user and sends edits with GLUser.update, closing the screen
 * on success. A photo comes from the camera into a new file, or from the gallery as a copy. Either
 * way usePhoto shrinks it, shows it, records it for the profile header and uploads it with
 * GLUser.updateAvatar. The camera file's path is kept in the instance state, because the result
 * can arrive in a recreated activity.
 */
package com.valnobex.gleam.core.activities.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import com.gc.materialdesign.widgets.SnackBar
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLBaseActivity
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionEditProfile
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.widgets.GLImageView
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import com.valnobex.gleam.models.queries.update
import com.valnobex.gleam.models.queries.updateAvatar
import java.io.File
import java.io.IOException
import java.util.HashMap
import kotlin.properties.Delegates

/**
 * Edits the current user's name, e-mail, age and gender, and the profile photo, taken with the
 * camera or chosen from the gallery.
 */
class GLEditProfileActivity : GLBaseActivity() {

    companion object {
        /**
         * Request codes matched in onActivityResult; the two only need to differ from each other.
         */
        val TAKE_PHOTO_REQUEST = 1
        val CHOOSE_PHOTO_REQUEST = 2

        // Values the API stores for a gender.
        val GENDER_FEMALE = "female"
        val GENDER_MALE = "male"
    }

    /**
     * Null when no user is stored; the form then starts empty and update receives null.
     */
    var user: GLUser? = null

    /**
     * The view fields are set in onCreate; reading any of them earlier throws
     * IllegalStateException.
     */
    var photoImageView: GLImageView by Delegates.notNull()
    var nameEditText: EditText by Delegates.notNull()
    var emailEditText: EditText by Delegates.notNull()
    var ageEditText: EditText by Delegates.notNull()
    var genderRadioGroup: RadioGroup by Delegates.notNull()
    var saveButton: Button by Delegates.notNull()
    var progress: ProgressBar by Delegates.notNull()

    /**
     * The file the camera writes into, kept until its result comes back.
     */
    var cameraPhotoPath: String? = null

    // OVERRIDE FUNCTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_edit_profile)
        title = getString(R.string.edit_profile)
        GLViewUtils.setupActionBar(supportActionBar, this)

        photoImageView = findViewById(R.id.photo_imageview) as GLImageView
        nameEditText = findViewById(R.id.name_edittext) as EditText
        emailEditText = findViewById(R.id.email_edittext) as EditText
        ageEditText = findViewById(R.id.age_edittext) as EditText
        genderRadioGroup = findViewById(R.id.gender_radiogroup) as RadioGroup
        saveButton = findViewById(R.id.save_button) as Button
        progress = findViewById(R.id.progress) as ProgressBar

        // Null on a fresh start. After recreation it brings back the file the camera was told to
        // write.
        cameraPhotoPath = savedInstanceState?.getString("camera_photo_path")

        // Read before setupDefaults, which fills the fields from it.
        user = GLUser.getCurrentUser()
        setupDefaults()

        findViewById(R.id.take_photo_button).setOnClickListener { takePhoto() }
        findViewById(R.id.choose_photo_button).setOnClickListener { choosePhoto() }
        saveButton.setOnClickListener { saveProfile() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The camera app may take long enough for this activity to be destroyed meanwhile.
        outState.putString("camera_photo_path", cameraPhotoPath)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class also hands this result to the sign-in clients, before this screen checks
        // for its own request codes.
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera shot or gallery pick leaves the current photo as it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Uses the path saved before the camera started; if none is known, the result is
            // ignored.
            TAKE_PHOTO_REQUEST -> cameraPhotoPath?.let {
                GLUserPhotoLogic.galleryAddPic(it, this)
                usePhoto(it)
            }

            CHOOSE_PHOTO_REQUEST -> {
                // The picked content URI is turned into a file path. A null or empty path means no
                // readable file, and nothing happens.
                val path = GLUserPhotoLogic.getImagePath(data?.data, contentResolver)
                if (path != null && path.isNotEmpty()) {
                    // The picture is resized in place, so a copy is resized and uploaded and the
                    // gallery's own file stays as it is.
                    try {
                        val copy = GLUserPhotoLogic.createImageFile()
                        // true lets the copy overwrite the freshly created target file.
                        File(path).copyTo(copy, true)
                        usePhoto(copy.absolutePath)
                    } catch (e: IOException) {
                        SnackBar(this, getString(R.string.error_image_save_permission)).show()
                    }
                }
            }
        }
    }

    // FUNCTIONS

    fun setupDefaults() {
        // With no current user, the fields stay empty.
        user?.let {
            nameEditText.setText(it.name)
            emailEditText.setText(it.email)
            // An age of 0 means none was given.
            if (it.age > 0) {
                // An age of 25 shows "25"; an age of 0 leaves the field empty.
                ageEditText.setText(it.age.toString())
            }
            // Any other gender value leaves no button checked.
            when (it.gender) {
                GENDER_FEMALE -> genderRadioGroup.check(R.id.gender_female_radiobutton)
                GENDER_MALE -> genderRadioGroup.check(R.id.gender_male_radiobutton)
            }
            photoImageView.setImageURI(it.getPhotoUri())
        }
    }

    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without a camera app there is nothing to start.
        if (intent.resolveActivity(packageManager) != null) {
            try {
                val photoFile = GLUserPhotoLogic.createImageFile()
                // Set before the camera starts, because onActivityResult and onSaveInstanceState
                // both need it.
                cameraPhotoPath = photoFile.absolutePath
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                startActivityForResult(intent, TAKE_PHOTO_REQUEST)
            } catch (e: IOException) {
                // The camera is not started, and cameraPhotoPath keeps its previous value.
                SnackBar(this, getString(R.string.error_image_save_permission)).show()
            }
        }
    }

    fun choosePhoto() {
        // The picker returns a content URI in the result's data, which onActivityResult turns into
        // a file path.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Without a gallery app, the tap does nothing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, CHOOSE_PHOTO_REQUEST)
        }
    }

    /**
     * Shrinks the photo, shows it here and on the profile at once, and uploads it.
     */
    fun usePhoto(path: String) {
        // Resized before the path is recorded and shown, so the header, this view and the upload
        // all use the smaller file.
        GLUserPhotoLogic.resizePhotoImage(path, this)
        // The profile header shows this file in preference to the user's photo URL.
        GLSharedPreferences.customProfileImagePath = path
        photoImageView.setImageURI(Uri.fromFile(File(path)))

        GLEventTracker.trackActionEditProfile()
        // The new photo already shows here. Only a failed upload is reported, and the local path
        // stays recorded.
        GLUser.updateAvatar(path) { error ->
            if (error != null) {
                runOnUiThread {
                    SnackBar(this, getString(R.string.error_edit_profile_photo)).show()
                }
            }
        }
    }

    fun saveProfile() {
        // Empty values are left out of the update, so a field cleared here keeps its old value.
        val newData = HashMap<String, String>()
        newData["name"] = nameEditText.text.toString().trim()
        newData["email"] = emailEditText.text.toString().trim()
        newData["age"] = ageEditText.text.toString().trim()
        // With no button checked, gender is "" and so is left out of the update.
        newData["gender"] = when (genderRadioGroup.checkedRadioButtonId) {
            R.id.gender_female_radiobutton -> GENDER_FEMALE
            R.id.gender_male_radiobutton -> GENDER_MALE
            else -> ""
        }

        GLEventTracker.trackActionEditProfile()
        // Shown before the call and cleared in its callback on both outcomes.
        showProgress(true)
        GLUser.update(user, newData) { updatedUser, error ->
            runOnUiThread {
                showProgress(false)
                if (error == null) {
                    user = updatedUser
                    // The screen closes only on success; on failure the form keeps the typed
                    // values.
                    finish()
                } else {
                    SnackBar(this, getString(R.string.error_edit_profile)).show()
                }
            }
        }
    }

    /**
     * While a save runs the spinner shows and the save button takes no taps.
     */
    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.INVISIBLE
        saveButton.isEnabled = !show
    }
}
