/*
 * As a ReplacementSpan, it draws the spanned text itself. getSize reserves the text width plus
 * padding on both sides. draw then paints a rounded rect over the full line height and the text
 * inset by the padding. Both read the same Paint, so the reserved width and the drawing agree.
 */
package com.valnobex.gleam.core.widgets.search

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws a search token as a rounded coral box with white text. The padding and the corner radius
 * follow the text size, so the box keeps its shape at any density and font scale.
 */
class GLRoundedBackgroundSpan : ReplacementSpan() {

    /**
     * One rect is reused by every draw call, so drawing allocates nothing.
     */
    private val rect = RectF()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The line keeps the height of the plain text.
        fm?.let { paint.getFontMetricsInt(it) }
        // For example, textSize 40px gives padding 14px, so text 100px wide takes 128px.
        return Math.round(paint.measureText(text, start, end) + 2 * padding(paint))
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val padding = padding(paint)
        // At 40px text size, the corner radius is 12px.
        val radius = paint.textSize * RADIUS_RATIO
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        val textColor = paint.color

        rect.set(x, top.toFloat(), x + paint.measureText(text, start, end) + 2 * padding, bottom.toFloat())
        paint.color = BACKGROUND_COLOR
        canvas.drawRoundRect(rect, radius, radius, paint)

        paint.color = TEXT_COLOR
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        paint.color = textColor
    }

    private fun padding(paint: Paint) = paint.textSize * PADDING_RATIO

    companion object {
        /**
         * Parsed once, when the class is loaded.
         */
        val BACKGROUND_COLOR = Color.parseColor("#FF6F61")
        val TEXT_COLOR = Color.WHITE
        const val PADDING_RATIO = 0.35f
        const val RADIUS_RATIO = 0.3f
    }
}
