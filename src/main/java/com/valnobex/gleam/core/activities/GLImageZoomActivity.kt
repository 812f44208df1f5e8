/*
 * Shows a full-screen, zoomable image downloaded from the URL in the "image_url" extra. onCreate
 * attaches PhotoViewAttacher to the ImageView and starts LoadImageFromURL. The task fetches and
 * decodes the image off the main thread, then passes the bitmap to setBitmapAndUpdate. onDestroy
 * releases the attacher and recycles the bitmap. Tapping the photo or clicking the view closes the
 * screen.
 */
package com.valnobex.gleam.core.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.valnobex.gleam.R
import java.net.URL
import kotlin.properties.Delegates
import uk.co.senab.photoview.PhotoViewAttacher

class GLImageZoomActivity : GLBaseActivity() {
    var bitmap: Bitmap? = null
    /**
     * Reading this before onCreate assigns it throws IllegalStateException.
     */
    var attacher: PhotoViewAttacher by Delegates.notNull()

    override fun isAfterLogin(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gl_activity_image_zoom)

        attacher = PhotoViewAttacher(findViewById(R.id.imageView) as ImageView)

        attacher.onPhotoTapListener = object : PhotoViewAttacher.OnPhotoTapListener {
            override fun onPhotoTap(view: View?, x: Float, y: Float) {
                supportFinishAfterTransition()
                onBackPressed()
            }
        }

        val imageUrlString = intent.getStringExtra("image_url")

        // A missing extra or bad URL makes URL() throw, which doInBackground turns into a null
        // result.
        LoadImageFromURL().execute(imageUrlString)
        (findViewById(R.id.imageView) as ImageView).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        attacher.cleanup()
        // Recycling frees the bitmap's pixel memory now rather than waiting for garbage
        // collection.
        if (bitmap != null) bitmap!!.recycle()
        bitmap = null
    }

    private fun setBitmapAndUpdate(bitmap: Bitmap) {
        // A recycled bitmap cannot be drawn, so it is not shown.
        if (bitmap.isRecycled) return
        this.bitmap = bitmap
        (findViewById(R.id.imageView) as ImageView).setImageBitmap(this.bitmap)
        // The attacher must recompute its zoom and pan for the new drawable.
        attacher.update()
    }

    inner class LoadImageFromURL : AsyncTask<String, Void, Bitmap?>() {
        override fun doInBackground(vararg strings: String): Bitmap? {
            val bitmap: Bitmap?
            try {
                val url = URL(strings[0])
                // use closes the stream even if decoding throws; decodeStream yields null for data
                // it cannot decode.
                bitmap = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            } catch (ignorable: Exception) {
                return null
            }
            return bitmap
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            // A null result leaves the view without an image, so nothing is shown. A screen already
            // closed only frees the new bitmap, since its attacher has been cleaned up.
            if (supportFragmentManager.isDestroyed)
                bitmap?.recycle()
            else if (bitmap != null)
                setBitmapAndUpdate(bitmap)
        }
    }
}
