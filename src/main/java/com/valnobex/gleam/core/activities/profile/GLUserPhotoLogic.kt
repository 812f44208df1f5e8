/*
 * Handles profile photos: it turns a content Uri into a file path through the media store, creates
 * a timestamped JPEG file in a gleam_images folder under the public pictures directory, asks the
 * media scanner to index a saved photo, and shrinks and rotates a photo on disk. The object keeps
 * no state, and each method takes the resolver or activity it needs. resizePhotoImage reads and
 * overwrites the same path, so it only works on a photo file that already exists.
 */
package com.valnobex.gleam.core.activities.profile

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.gc.materialdesign.widgets.SnackBar
import com.valnobex.gleam.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Logic used for user photos
 */
object GLUserPhotoLogic {

    /**
     * Takes an Uri and returns the string of the file path
     */
    public fun getImagePath(uri: Uri?, contentResolver: ContentResolver) : String? {
        var path: String?

        if (uri == null) {
            // A null Uri gives an empty string, while a query that finds no path gives null.
            path = ""
        } else {
            val cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            // Only the first row's DATA column is read; no row or no such column yields null.
            val column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            path = if (cursor.moveToFirst() && column >= 0) cursor.getString(column) else null
            cursor.close()
        }

        return path
    }

    /**
     * Camera Photo logic
     */
    public fun createImageFile(): File {
        val storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
        val gleamdir = File(storageDir.absolutePath + "/gleam_images/")
        // The result of mkdir is ignored; if the folder is missing afterwards, createTempFile
        // below throws an IOException.
        gleamdir.mkdir()
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile puts random characters between the prefix and suffix, so two calls in the
        // same second still get different names.
        return File.createTempFile(
                "JPEG_" + timeStamp + "_",  /* prefix */
                ".jpg",         /* suffix */
                gleamdir      /* directory */
        )
    }

    /**
     * add image to media gallery
     */
    public fun galleryAddPic(photoPath: String, activity: Activity) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(photoPath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.setData(contentUri)
        activity.sendBroadcast(mediaScanIntent)
    }

    /**
     * resize and rotate image
     */
    public fun resizePhotoImage(photoPath: String, activity: Activity) {

        val bitmap = BitmapFactory.decodeFile(photoPath)
        if (bitmap == null) {
            return
        }

        val newWidth = 512
        // The height keeps the aspect ratio: a 3000x4000 photo gives 4000 / 3000 * 512 ≈ 682.67,
        // which toInt truncates to 682.
        val newHeight = bitmap.height / bitmap.width.toFloat() * newWidth
        val bitmapResized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight.toInt(), false)

        // The orientation tag is read before the file is overwritten below.
        val ei = ExifInterface(photoPath)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)

        val matrix = Matrix();
        // Only 90, 180 and 270 degree tags rotate; every other value keeps the pixels as they are.
        when (orientation) {

            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)

            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)

            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)

            else -> {
            }
        }

        // With no rotation tag the matrix is identity, so this copies the resized pixels
        // unchanged.
        val rotatedBitmap = Bitmap.createBitmap(bitmapResized, 0, 0, bitmapResized.width,
                bitmapResized.height, matrix, false)


        try {
            // Opening the stream truncates the original file, so the JPEG at quality 90 replaces
            // it under the same path.
            val bos = BufferedOutputStream(FileOutputStream(photoPath))
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
            val file = File(photoPath)
            // Passing false as the second argument makes the file readable by every user, not only
            // the owner.
            file.setReadable(true, false)
            bos.close()

        } catch (e: FileNotFoundException) {
            Log.e("GLEAM", "error opening photo file path.")
            e.printStackTrace()
            SnackBar(activity, activity.getString(R.string.error_image_save_permission)).show()
        } finally {
            // All three bitmaps are released whether or not the write succeeded.
            rotatedBitmap.recycle()
            bitmapResized.recycle()
            bitmap.recycle()
        }
    }

}
