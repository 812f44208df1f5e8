/*
 * Wraps a stored remote-image record and turns its horizontal and vertical alignment strings into
 * Alignment values. It also turns its size entries into GLRemoteImageSizeClass wrappers.
 * adjustImageSize reads both alignments and converts them into a Fresco focus point on a
 * SimpleDraweeView.
 */
package com.valnobex.gleam.models

import android.graphics.PointF
import com.facebook.drawee.view.SimpleDraweeView
import com.valnobex.gleam.models.storageModels.GLRemoteImageModel

class GLRemoteImage(model: GLRemoteImageModel = GLRemoteImageModel())
    : GLBaseModelWrapper<GLRemoteImageModel>(model) {

    companion object {
    }

    enum class Alignment() {
        LEFT,
        RIGHT,
        CENTER,
        TOP,
        BOTTOM
    }

    /**
     * Only the exact lowercase strings "left" and "right" match; any other stored value falls back
     * to CENTER. The vertical reader below works the same way with "top" and "bottom".
     */
    fun getAligmentHorizontal(): GLRemoteImage.Alignment {
        return when (model.aligmentHorizontal) {
            "left" -> Alignment.LEFT
            "right" -> Alignment.RIGHT
            else -> Alignment.CENTER
        }
    }

    fun setAligmentHorizontal(aligmentHorizontal: String) {
        model.aligmentHorizontal = aligmentHorizontal
    }

    fun getAligmentVertical(): GLRemoteImage.Alignment {
        return when (model.aligmentVertical) {
            "bottom" -> Alignment.BOTTOM
            "top" -> Alignment.TOP
            else -> Alignment.CENTER
        }
    }

    fun setAligmentVertical(aligmentVertical: String) {
        model.aligmentVertical = aligmentVertical
    }

    /**
     * A null stored list gives an empty list, not null. Null entries are dropped, so the result
     * can be shorter than the stored list.
     */
    fun getSizes(): List<GLRemoteImageSizeClass>? {
        val array = model.sizes ?: return emptyList()
        return array.mapNotNull { it?.let { GLRemoteImageSizeClass(it) } }
    }

    /**
     * Appends each wrapper's model to the stored list without clearing it first, so entries
     * already stored remain.
     */
    fun setSizes(sizes: List<GLRemoteImageSizeClass>) {
        for (size in sizes) {
            model.sizes.add(size.model)
        }
    }

    fun adjustImageSize(imageView: SimpleDraweeView) {
        // focus the image according to its alignment

        val x = when (getAligmentHorizontal()) {
            Alignment.LEFT -> 0f
            Alignment.RIGHT -> 1f
            else ->  .5f
        }

        val y = when (getAligmentVertical()) {
            Alignment.TOP -> 0f
            Alignment.BOTTOM -> 1f
            else ->  .5f
        }

        // Coordinates are fractions of the image's width and height. A left/top image gets (0, 0),
        // right/bottom gets (1, 1), and the CENTER default gives (0.5, 0.5).
        val point = PointF(x, y)
        imageView.hierarchy.setActualImageFocusPoint(point)
    }
}
