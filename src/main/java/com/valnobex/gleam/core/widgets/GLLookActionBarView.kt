/*
 * A horizontal row that inflates gl_view_look_action_bar into itself. setLook fills the like
 * button, title, price and shop label for one look, and keeps the look for the shop button. A shop
 * click tracks the event, records the look in GLCurrentSession and opens the shop web view for the
 * look's identifier. Until setLook is called, the shop button does nothing.
 */
package com.valnobex.gleam.core.widgets

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionShop
import com.valnobex.gleam.core.sessions.GLCurrentSession
import com.valnobex.gleam.models.GLLook

/**
 * Bar under the look carousel: like button, the look's title and price, and a button that opens
 * the look's shop page. streamContext names the screen in the shop event.
 */
class GLLookActionBarView(val activity: Activity, val streamContext: String) : LinearLayout(activity) {

    val like: GLLikeButton
    val title: TextView
    val price: GLPriceLabel
    val shopButton: GLButton

    private var look: GLLook? = null

    init {
        // attachToRoot is true, so the layout's views go straight into this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.gl_view_look_action_bar, this, true)
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
        // Sized for a row of the look list it is added to.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.look_actions_bar_height))

        // These casts throw if the views with these ids in the layout have other types.
        like = findViewById(R.id.like_button) as GLLikeButton
        title = findViewById(R.id.look_title) as TextView
        price = findViewById(R.id.look_price) as GLPriceLabel
        shopButton = findViewById(R.id.shop_button) as GLButton

        shopButton.setOnClickListener {
            // The look is read at click time, so a row reused for another look shops the latest
            // one.
            look?.let {
                GLEventTracker.trackActionShop(streamContext, it)
                GLCurrentSession.addShoppedLook(it)
                GLNavigation.goToShopWebView(activity, it.identifier)
            }
        }
    }

    fun setLook(look: GLLook) {
        this.look = look
        // The like button keeps its own reference to the look for its requests.
        like.setLook(look)
        title.text = look.title
        price.setLook(look)
        // Buyable looks link to a shop, the others to the page they come from.
        shopButton.setText(if (look.isBuyable) R.string.looks_action_shop else R.string.looks_action_source)
    }
}
