/*
 * Tests the profile tab and the edit-profile screen against the server from GLPhone.reset. profile
 * opens the tab and waits for the liked looks. It also stores the main activity, which edit and
 * backToMain use to pause and resume it around the editor, so profile must run first. The tests
 * check the header and liked looks against the server, a failed and then a successful save, and a
 * gallery photo that is resized, kept, uploaded and shown in the header.
 */
package com.valnobex.gleam.core.fragments

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.test.platform.app.InstrumentationRegistry
import com.valnobex.gleam.GLPhone
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.activities.GLMainActivity
import com.valnobex.gleam.core.activities.profile.GLEditProfileActivity
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboCursor
import server.GLApiServer
import java.io.File
import java.io.FileOutputStream

/** The profile tab, editing the details and the photo. */
@RunWith(RobolectricTestRunner::class)
class GLProfileFragmentTest {

    private lateinit var server: GLApiServer
    /**
     * Set only in profile(); reading it before that throws UninitializedPropertyAccessException,
     * so edit and backToMain need profile() first.
     */
    private lateinit var main: GLMainActivity

    @Before
    fun setUp() {
        server = GLPhone.reset()
    }

    /** Signs in and opens the profile tab once it shows the liked looks. */
    private fun profile(): GLProfileFragment {
        main = GLPhone.main()
        GLPhone.click(main, R.id.tab_profile_button)
        // The condition is always true and the result is ignored; the call is made only for what
        // waitFor does before it checks.
        GLPhone.waitFor { true }
        val profile = main.supportFragmentManager.findFragmentByTag("profile") as GLProfileFragment
        // The tab counts as ready only with liked looks present and refreshing stopped.
        assertTrue(GLPhone.waitFor { profile.adapter.dataSet.isNotEmpty() && !profile.swipeLayout.isRefreshing })
        return profile
    }

    /** Taps the header's edit button; the main screen pauses under the editor. */
    private fun edit(profile: GLProfileFragment): GLEditProfileActivity {
        profile.profileHeaderViewHolder.editButton.performClick()
        // This pause pairs with the resume in backToMain, which the tests call once the editor is
        // done.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        return GLPhone.follow() as GLEditProfileActivity
    }

    private fun backToMain() = InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)

    private fun header(profile: GLProfileFragment) = GLPhone.texts(profile.profileHeaderViewHolder.headerView)

    @Test
    fun theTabShowsTheNameInitialLikeCountAndLikedLooksFromTheServer() {
        val profile = profile()
        // Built from the app's plural resource with quantity 5, so the header must use the same
        // resource and count.
        val likes = main.resources.getQuantityString(R.plurals.profile_number_of_likes, 5, 5)
        // The header must hold the full name in capitals, its first letter as the initial, and the
        // likes text.
        assertTrue(header(profile).containsAll(listOf("AVA STONE", "A", likes)))
        // Compared as sets, so order is not checked, but every like on the server must be shown
        // and nothing more.
        assertEquals(server.likes(1).toSet(), profile.adapter.dataSet.map { it.identifier }.toSet())
    }

    @Test
    fun aFailedSaveSaysSoAndASavedEditReachesTheServerTheStoreAndTheHeader() {
        val profile = profile()
        val edit = edit(profile)
        // The email field starts filled from the signed-in user.
        assertEquals("ava@example.com", edit.emailEditText.text.toString())
        GLPhone.type(edit, R.id.name_edittext, "Mia")
        // The email field is emptied; the saved values below show the old email kept on the server
        // and in the store.
        GLPhone.type(edit, R.id.email_edittext, "")
        GLPhone.type(edit, R.id.age_edittext, "31")

        // With the user route answering 500, the editor must show the error snackbar, stay open
        // and keep save enabled for a retry.
        server.failRoute("/v2/users/1.json", 500)
        GLPhone.click(edit, R.id.save_button)
        assertTrue(GLPhone.waitFor { GLPhone.snackBarText() == edit.getString(R.string.error_edit_profile) })
        assertTrue(!edit.isFinishing && edit.saveButton.isEnabled)

        // With 0 the same route answers normally again, as the successful save below shows.
        server.failRoute("/v2/users/1.json", 0)
        GLPhone.click(edit, R.id.save_button)
        assertTrue(GLPhone.waitFor { edit.isFinishing })
        val onServer = server.user(1)
        // The server gets the typed name and age, while the email is left as it was before the
        // field was emptied.
        assertEquals(listOf("Mia", "", "ava@example.com", 31), listOf(onServer.getString("first_name"),
                onServer.getString("last_name"), onServer.getString("email"), onServer.getInt("age")))
        val stored = GLUser.getCurrentUser()!!
        assertEquals(listOf("Mia", "ava@example.com", 31), listOf(stored.name, stored.email, stored.age))
        backToMain()
        // The header shows the new name and initial only once main is resumed.
        assertTrue(GLPhone.waitFor { header(profile).containsAll(listOf("MIA", "M")) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGalleryPhotoIsResizedKeptUploadedAndShownInTheHeader() {
        val gallery = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "beach.jpg")
        gallery.parentFile.mkdirs()
        // A 1024 by 768 JPEG is written into DCIM as the gallery's file.
        FileOutputStream(gallery).use { Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picked = Uri.parse("content://com.example.other.gallery/images/7")
        // The picked Uri resolves to a cursor whose DATA column holds the file's path.
        shadowOf(GLPhone.app.contentResolver).setCursor(picked, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.ImageColumns.DATA))
            setResults(arrayOf(arrayOf<Any>(gallery.absolutePath)))
        })
        val document = Uri.parse("content://com.example.other.documents/document/8")
        // This Uri's cursor has only DISPLAY_NAME and no DATA column, so it gives no file path.
        shadowOf(GLPhone.app.contentResolver).setCursor(document, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.ImageColumns.DISPLAY_NAME))
            setResults(arrayOf(arrayOf<Any>("sea.jpg")))
        })
        // An ACTION_PICK filter on the content scheme is registered so that the pick intent has an
        // activity to go to.
        GLPhone.install(IntentFilter(Intent.ACTION_PICK).apply { addDataScheme("content") })

        val profile = profile()
        val edit = edit(profile)
        GLPhone.click(edit, R.id.choose_photo_button)
        // The pick intent is read from the shadow, and its result is handed back with
        // receiveResult.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A picked document with no file path is passed over.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(document))
        // After the document result the stored photo path is still empty.
        assertEquals("", GLSharedPreferences.customProfileImagePath)
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

        val kept = GLSharedPreferences.customProfileImagePath
        // The kept photo must be a new file, not the gallery file itself.
        assertTrue(kept.isNotEmpty() && kept != gallery.absolutePath)
        val resized = BitmapFactory.decodeFile(kept)
        // 1024 by 768 is halved to 512 by 384, keeping the ratio, while the gallery file stays
        // 1024 wide.
        assertEquals(listOf(512, 384), listOf(resized.width, resized.height))
        assertEquals(1024, BitmapFactory.decodeFile(gallery.absolutePath).width)
        // The server's user record must end up with the uploaded avatar's url, and the avatar POST
        // must be among its requests.
        assertTrue(GLPhone.waitFor { server.user(1).getString("photo_url").endsWith("/images/avatar-1.png") })
        assertTrue(server.requests().contains("POST /v2/users/avatar"))

        edit.finish()
        backToMain()
        val photo = profile.profileHeaderViewHolder.thumbnailImageView
        // The image controller's text is searched for the kept file's Uri, so the header must load
        // the resized copy and not the gallery file.
        assertTrue(GLPhone.waitFor { photo.controller.toString().contains(Uri.fromFile(File(kept)).toString()) })
    }
}
