/*
 * A tap runs likeOrUnlike. It flips the selected state at once, tells the listener, and sends
 * look.likeOrUnlike. The answer is handled on the main looper: it settles the button, adjusts the
 * current user's like count and the session's liked looks, and ends with onLikeActionFinished.
 * requestingLookId stops a second request for the same look while one is running. setLook must
 * come first, because a button without a look ignores taps.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageButton
import com.valnobex.gleam.R
import com.valnobex.gleam.core.sessions.GLCurrentSession
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import com.valnobex.gleam.models.queries.likeOrUnlike
import com.valnobex.gleam.models.queries.updateLikesCount

/**
 * Heart button of a look. It shows the look's liked state as its selected state, and a tap likes
 * or unlikes the look on the server.
 */
class GLLikeButton : ImageButton {

    interface GLOnLikeActionListener {
        /**
         * Called on the main thread once the server has answered, with or without an error.
         */
        fun onLikeActionFinished(look: GLLook)

        /**
         * Called as soon as the button turns liked, before the server answers.
         */
        fun onLike(look: GLLook)
        /**
         * Called as soon as the button turns unliked, before the server answers.
         */
        fun onUnlike(look: GLLook)
    }

    private var look: GLLook? = null
    private var onLikeActionListener: GLOnLikeActionListener? = null
    // The look whose like request is still running; taps on it are ignored until it answers
    private var requestingLookId: Int? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setImageResource(R.drawable.gl_like_button)
        setBackgroundColor(Color.TRANSPARENT)
        // Taps toggle in both directions, unlike like(), which only ever likes.
        setOnClickListener { likeOrUnlike() }
    }

    fun setLook(look: GLLook) {
        this.look = look
        // Only the shown state changes here; no request is sent.
        isSelected = look.isLiked
    }

    fun setOnLikeActionListener(listener: GLOnLikeActionListener?) {
        onLikeActionListener = listener
    }

    /**
     * Likes the look unless it is liked already, so a double tap never unlikes.
     */
    fun like() {
        // A null look makes this comparison null rather than false, so nothing happens.
        if (look?.isLiked == false) {
            likeOrUnlike()
        }
    }

    private fun likeOrUnlike() {
        val look = look ?: return
        // The guard only blocks the same identifier, so a request for another look can still
        // start.
        if (requestingLookId == look.identifier) {
            return
        }
        requestingLookId = look.identifier

        // The button changes at once; the server's answer confirms or reverts it.
        val liking = !look.isLiked
        isSelected = liking
        if (liking) {
            onLikeActionListener?.onLike(look)
        } else {
            onLikeActionListener?.onUnlike(look)
        }

        look.likeOrUnlike { liked, error ->
            Handler(Looper.getMainLooper()).post {
                if (requestingLookId == look.identifier) {
                    // Cleared only while it still names this look, so a newer request for another
                    // look keeps its own guard.
                    requestingLookId = null
                }
                // The button may show another look by now, when a list recycled it.
                if (this.look?.identifier == look.identifier) {
                    // A null liked reverts to the state before the tap. For example, liking true
                    // with liked null gives isSelected false.
                    isSelected = liked ?: !liking
                }
                if (error == null && liked != null) {
                    // The count moves only on a confirmed answer: +1 when liked, -1 when unliked.
                    GLUser.getCurrentUser()?.updateLikesCount(if (liked) 1 else -1)
                    if (liked) {
                        // Unlikes leave GLCurrentSession's liked looks unchanged.
                        GLCurrentSession.addLikedLook(look)
                    }
                }
                onLikeActionListener?.onLikeActionFinished(look)
            }
        }
    }
}
