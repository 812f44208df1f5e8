/*
 * Loads remote images into a Fresco drawee view and sizes the view through its aspect ratio. When
 * the image model has a positive width and height, the ratio is set right away from those sizes
 * converted from dp to px. Otherwise a controller listener sets the ratio from each decoded
 * image's own pixel size once it arrives. The look helpers first run the first image's
 * adjustImageSize on this view, then set the thumbnail or full URI.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLRemoteImageSizeClass

class GLImageView : SimpleDraweeView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun loadImage(image: GLRemoteImageSizeClass) {
        // Both sizes must be above zero; a zero or negative value on either side goes to the
        // listener path.
        if (image.width > 0 && image.height > 0) {
            loadUrl(image.urlString)
            aspectRatio = GLDimensionUtils.getRatio(
                GLDimensionUtils.pxFromDP(context, image.width),
                GLDimensionUtils.pxFromDP(context, image.height)
            )
        } else {
            // Size unknown up front: take the aspect ratio from the loaded image
            val controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    // Setting the ratio on the intermediate image too lets a progressive or
                    // low-res frame shape the view before the final image replaces it.
                    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        imageInfo?.let {
                            aspectRatio = GLDimensionUtils.getRatio(it.width, it.height)
                        }
                    }
                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        anim: Animatable?
                    ) {
                        imageInfo?.let {
                            aspectRatio = GLDimensionUtils.getRatio(it.width, it.height)
                        }
                    }
                })
                .setUri(Uri.parse(image.urlString))
                .build()
            // The new controller replaces whatever controller the view had before.
            setController(controller)
        }
    }

    fun loadThumbAndSetPosition(look: GLLook?) {
        // A null look or an empty image list skips the adjustment, and a null URI leaves the
        // current image as it is.
        look?.images?.firstOrNull()?.adjustImageSize(this)
        look?.thumbnailUri?.let { setImageURI(it) }
    }

    fun loadFullAndSetPosition(look: GLLook?) {
        look?.images?.firstOrNull()?.adjustImageSize(this)
        look?.fullImageUri?.let { setImageURI(it) }
    }

    fun loadUrl(url: String) {
        setImageURI(Uri.parse(url))
    }
}
