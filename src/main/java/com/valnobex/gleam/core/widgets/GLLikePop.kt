/*
 * Shows a like icon that is transparent in every constructor. Each show() flashes it to fully
 * opaque over 250 ms and back over another 250 ms, so it ends hidden again.
 */
package com.valnobex.gleam.core.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class GLLikePop : ImageView {

    constructor(context: Context) : super(context) {
        alpha = 0f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        alpha = 0f
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        alpha = 0f
    }


    fun show() {
        val alphaDown = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        alphaDown.setDuration(250)
        val alphaUp = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        alphaUp.setDuration(250)

        // Each call builds a new set, so calling show() during a run starts a second animation on
        // the same alpha property.
        val animators = AnimatorSet()

        // Fade in first, then fade back out
        animators.play(alphaDown).after(alphaUp)

        animators.start()
    }
}
