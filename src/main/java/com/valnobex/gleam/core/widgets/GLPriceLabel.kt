/*
 * setLook chooses one of three forms from the look's price and getSalePrice. Both empty hides the
 * label. No sale price shows the plain price. Otherwise it shows a spanned string: struck-through
 * price, separator, then bold coral sale price. setLineBreak only takes effect at the next
 * setLook.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import com.valnobex.gleam.R
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.models.GLLook

/**
 * Price of a look. A look on sale shows its old price struck through, then the sale price in
 * coral. A look without a price hides the label.
 */
class GLPriceLabel : GLTextView {

    // With a line break the sale price goes on its own line, for narrow cards
    private var lineBreak = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setLineBreak(lineBreak: Boolean) {
        this.lineBreak = lineBreak
    }

    fun setLook(look: GLLook) {
        val price = look.price
        val salePrice = look.getSalePrice()

        if (price.isEmpty() && salePrice.isEmpty()) {
            visibility = View.GONE
            return
        }
        // Set again on every call, since a reused label may have been hidden for a look without a
        // price.
        visibility = View.VISIBLE

        if (salePrice.isEmpty()) {
            text = price
            return
        }

        // For example "$59.90 $39.90", or the two on separate lines with a line break.
        val builder = SpannableStringBuilder()
        // With a sale price but no regular price, only the sale part is built, starting at 0.
        if (price.isNotEmpty()) {
            builder.append(price)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as the separator, out
            // of the strikethrough.
            builder.setSpan(StrikethroughSpan(), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(if (lineBreak) "\n" else " ")
        }
        // For example, "$59.90" plus " " makes saleStart 7, and the sale spans then cover 7 to 13.
        val saleStart = builder.length
        builder.append(salePrice)
        builder.setSpan(ForegroundColorSpan(GLViewUtils.getColor(context, R.color.gleam_coral)), saleStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), saleStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder
    }
}
