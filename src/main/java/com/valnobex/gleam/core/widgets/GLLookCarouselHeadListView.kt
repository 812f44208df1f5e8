/*
 * Shows a look's image carousel as a full-width parallax header above a staggered grid of related
 * looks, with a loading row or an empty placeholder added as fixed views. setCarouselHead must run
 * first: it builds the carousel, wires its events, creates the adapter and sets the current look.
 * Until then, setLooksList, the fixed-view methods and the show or hide methods fail, because the
 * adapter is not yet assigned. Each setLooksList call resets the bottom padding to the full list
 * height. Parallax scrolling later shrinks that padding so the grid can scroll up only until its
 * last item reaches the bottom.
 */
package com.valnobex.gleam.core.widgets

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.adapters.GLParallaxRecyclerAdapter
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionRelatedLooks
import com.valnobex.gleam.core.analytics.trackViewLook
import com.valnobex.gleam.core.analytics.trackViewLookZoom
import com.valnobex.gleam.core.decorations.GLLooksListDivider
import com.valnobex.gleam.core.sessions.GLCurrentSession
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.view_models.GLLookDetailViewModel
import com.valnobex.gleam.models.GLLook

import kotlin.properties.Delegates

class GLLookCarouselHeadListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    //region Properties

    private lateinit var listTitle: String
    var onItemClickListener : OnItemClickListener? = null
    /**
     * Receives every carousel event after this view has done its own tracking and navigation for
     * that event.
     */
    var onLookChangedListener : GLLookCarouselView.GLLookCarouselListener? = null
    private var viewModel : GLLookDetailViewModel? = null
    private var carouselHead: GLLookCarouselView? = null
    private var verticalDivider: GLLooksListDivider? = null
    private var horizontalDivider: GLLooksListDivider? = null

    /**
     * Written only by setLook. It is read for related-looks tracking, so reading it before any
     * non-null look has been set throws IllegalStateException.
     */
    private var currentLook : GLLook by Delegates.notNull()
    private var listLayoutManager: StaggeredGridLayoutManager by Delegates.notNull()
    /**
     * Assigned only in setAdapter, which setCarouselHead calls.
     */
    private var parallaxAdapter : GLParallaxRecyclerAdapter<GLLook> by Delegates.notNull()
    /**
     * The loading and empty views are inflated once and reused, so show and hide add or remove the
     * same instances each time.
     */
    private var loadingView : View by Delegates.notNull()
    private var emptyPlaceholderView : View by Delegates.notNull()
    /**
     * Computed once at construction. It serves both as the padding that setLooksList restores and
     * as the scroll-offset threshold in setBottomPadding.
     */
    private var listHeightValue : Int by Delegates.notNull()

    //endregion

    //region Initialization

    init {
        // setBottomPadding reads the same column-count integer again to size the array passed to
        // findLastVisibleItemPositions, so the two values stay equal.
        this.listLayoutManager = StaggeredGridLayoutManager(this.activity.resources.getInteger(R.integer.look_list_col_span), StaggeredGridLayoutManager.VERTICAL)
        this.layoutManager = this.listLayoutManager
        this.setHasFixedSize(true)
        // attachToRoot is false, so the row is not added directly; the adapter places it when it
        // is shown as a fixed view.
        this.loadingView = LayoutInflater.from(context).inflate(R.layout.gl_row_loading, this, false)
        this.emptyPlaceholderView = LayoutInflater.from(context).inflate(R.layout.gl_empty_similar_looks, this, false)
        this.listHeightValue = this.getListHeight()
    }

    //endregion

    //region Public methods

    fun setTitle(title: String) {
        this.listTitle = title
    }
    fun setCarouselHead(viewModel: GLLookDetailViewModel) {
        this.viewModel = viewModel
        // The carousel height is the drawing height minus the look-actions bar height. setAdapter
        // uses the same value for the header's layout params.
        val carouselHead = GLLookCarouselView(this.viewModel, this.getCarouselHeight(), context)
        this.carouselHead = carouselHead
        carouselHead?.carouselListener = object : GLLookCarouselView.GLLookCarouselListener {
            // Zoom tracking and navigation happen only for a non-null look that has a full-image
            // URL. The outer listener is still notified in every case, even with a null look.
            override fun onLookClicked(look: GLLook?, image: View) {
                if (look != null) {
                    GLEventTracker.trackViewLookZoom(this@GLLookCarouselHeadListView.getStreamContext(), look)
                    val lookUrl = look.fullImage?.urlString
                    if (lookUrl != null) {
                        GLNavigation.goToImageZoom(this@GLLookCarouselHeadListView.activity, lookUrl, image, "look_image")
                    }
                }
                onLookChangedListener?.onLookClicked(look, image)
            }

            override fun onLookDoubleClick(look: GLLook?) {
                onLookChangedListener?.onLookDoubleClick(look)
            }
            // Scrolling to another look makes it the current look and clears the related-looks
            // flag, so the next bound grid row reports the related-looks event again.
            override fun onLookScrolled(look: GLLook?) { this@GLLookCarouselHeadListView.setLook(look)
                onLookChangedListener?.onLookScrolled(look)
            }
        }
        // setAdapter dereferences carouselHead with !!, so it must follow the assignment above.
        // The initial setLook comes after, when viewModel is already set for the stream context.
        this.setAdapter()
        this.setLook(viewModel.currentLook)
    }
    fun addFixedView(view: View) {
        this.parallaxAdapter.addFixedView(view)
    }
    fun addFixedViewImmediate(view: View) { this.parallaxAdapter.addFixedViewImmediate(view) }
    fun removeFixedView(view: View) {
        this.parallaxAdapter.removeFixedView(view)
    }
    /**
     * There are three cases. A non-empty list is shown with both extra views removed. An empty
     * list shows the empty placeholder. A null list shows the loading row. For example,
     * emptyList() gives the placeholder and null gives the loading row.
     */
    fun setLooksList(looks : List<GLLook>?) {
        if (looks != null && looks.count() > 0) {
            // toMutableList builds a new list, so later changes to the caller's list do not reach
            // the adapter.
            this.parallaxAdapter.data = looks.toMutableList()
            this.hideLoading()
            this.hideEmptyPlaceholder()
        }
        else if (looks != null) {
            this.parallaxAdapter.data = mutableListOf()
            this.showEmptyPlaceholder()
            this.hideLoading()
        }
        else {
            this.parallaxAdapter.data = mutableListOf()
            this.showLoading()
            this.hideEmptyPlaceholder()
        }
        this.resetPadding()
        // Each call replaces the divider decorations with a new pair.
        this.setListDividers()
    }
    fun showLoading() {
        this.parallaxAdapter.addFixedView(this.loadingView)
    }
    fun showEmptyPlaceholder() {
        this.parallaxAdapter.addFixedView(this.emptyPlaceholderView)
    }
    fun hideLoading() {
        this.parallaxAdapter.removeFixedView(this.loadingView)
    }
    fun hideEmptyPlaceholder() {
        this.parallaxAdapter.removeFixedView(this.emptyPlaceholderView)
    }

    //endregion

    //region Internal and Private Methods

    internal fun getStreamContext(): String = if (this.viewModel != null) this.viewModel!!.context else ""

    private fun setAdapter() {
        // These local functions capture the outer view, so they read the adapter's current data at
        // bind time rather than a snapshot.
        fun getItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.gl_card_look, parent, false)
            return ItemViewHolder(v)
        }
        fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            val holder = viewHolder as ItemViewHolder
            val look = this@GLLookCarouselHeadListView.parallaxAdapter.data[position]
            holder.name.text = look.feed
            holder.price.setLineBreak(true)
            holder.price.setLook(look)
            holder.like.setLook(look)
            holder.like.setOnLikeActionListener(object : GLLikeButton.GLOnLikeActionListener {
                override fun onLikeActionFinished(look: GLLook) {}
                override fun onLike(look: GLLook) {
                    holder.likePop.show()
                }
                override fun onUnlike(look: GLLook) {}
            })
            look.thumbnail?.let { lookThumb ->
                holder.thumbnail.loadImage(lookThumb)
            }
            // The related-looks event fires at most once per current look: on the first row bound
            // after setLook cleared the flag.
            if (!this@GLLookCarouselHeadListView.alreadyTrackedRelatedLooks)
            {
                this@GLLookCarouselHeadListView.alreadyTrackedRelatedLooks = true
                GLEventTracker.trackActionRelatedLooks(this@GLLookCarouselHeadListView.getStreamContext(), this@GLLookCarouselHeadListView.currentLook)
            }
            // position is captured when the row is bound. The !! requires onItemClickListener to
            // be set before any row is clicked.
            holder.itemView.setOnClickListener({ view -> this@GLLookCarouselHeadListView.onItemClickListener!!.onItemClick(view, position) })
        }
        this.parallaxAdapter = GLParallaxRecyclerAdapter(mutableListOf())
        this.parallaxAdapter.setRecyclerView(this)
        val params = StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, this.getCarouselHeight())
        // The header spans all columns instead of occupying a single column.
        params.isFullSpan = true
        this.parallaxAdapter.setParallaxHeader(this.carouselHead!!, params)
        this.parallaxAdapter.implementRecyclerAdapterMethods(object : GLParallaxRecyclerAdapter.RecyclerAdapterMethods {
            override fun getItemCount() = this@GLLookCarouselHeadListView.parallaxAdapter.data.count()
            // All rows share one view type, so the gl_card_look holder can be reused for every
            // row.
            override fun getItemViewType(position: Int) = 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = getItemViewHolder(parent, viewType)
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindViewHolder(holder, position)
        })
        this.parallaxAdapter.setOnParallaxScroll(object : GLParallaxRecyclerAdapter.OnParallaxScroll {
            override fun onParallaxScroll(percentage: Float, offset: Float, parallax: View) {
                // The header's parallax offset drives the bottom padding adjustment.
                this@GLLookCarouselHeadListView.setBottomPadding(offset)
            }
        })
        this.parallaxAdapter.setShouldClipView(true)
        this.parallaxAdapter.setParallax(true)
        this.setAdapter(this.parallaxAdapter)
    }
    private fun setLook(look: GLLook?) {
        // A null look leaves the current look and the tracking flag unchanged and records nothing.
        if (look == null) return
        this.currentLook = look
        this.alreadyTrackedRelatedLooks = false
        GLEventTracker.trackViewLook(this.getStreamContext(), look)
        GLCurrentSession.addLookSeenInDetail(look)
    }
    /**
     * Removing the old decorations first keeps repeated setLooksList calls from stacking another
     * pair of dividers each time.
     */
    private fun setListDividers() {
        if (this.verticalDivider != null) {
            removeItemDecoration(this.verticalDivider)
        }
        if (this.horizontalDivider != null) {
            removeItemDecoration(this.horizontalDivider)
        }
        this.verticalDivider = GLLooksListDivider(GLLooksListDivider.VERTICAL_LIST, GLViewUtils.getDrawable(this.activity, R.drawable.gleam_athens_gray), this.activity.resources.getInteger(R.integer.looks_list_divider_thickness))
        this.horizontalDivider = GLLooksListDivider(GLLooksListDivider.HORIZONTAL_LIST, GLViewUtils.getDrawable(this.activity, R.drawable.gleam_athens_gray), this.activity.resources.getInteger(R.integer.looks_list_divider_thickness))
        // No divider is drawn at adapter positions 0 and 1.
        val ignoredPositions = arrayOf(0, 1)
        this.verticalDivider?.setIgnorePositions(ignoredPositions)
        this.horizontalDivider?.setIgnorePositions(ignoredPositions)
        addItemDecoration(this.verticalDivider)
        addItemDecoration(this.horizontalDivider)
    }
    /**
     * Runs only while the offset exceeds the list height and the padding still equals the full
     * list height. After the first adjustment it does nothing until resetPadding runs again. If
     * the last visible position is past 0 but before the final item, the padding is dropped to
     * zero. Otherwise the padding becomes listHeightValue minus the bottom of that view. For
     * example, 1800 − 1200 gives 600, which lets the last row scroll up to the bottom edge.
     */
    private fun setBottomPadding(offset: Float) {
        if (offset <= this.listHeightValue || this.paddingBottom != this.listHeightValue) return
        val spanCount = this.activity.resources.getInteger(R.integer.look_list_col_span)
        val lastIndexes = IntArray(spanCount)
        this.listLayoutManager.findLastVisibleItemPositions(lastIndexes)
        // Staggered columns end at different positions, so the furthest position across all spans
        // is used.
        val lastVisibleIndex = lastIndexes.max()
        if (lastVisibleIndex > 0 && lastVisibleIndex < this.parallaxAdapter.itemCount - 1) {
            this.setPadding(0, 0, 0, 0)
            return
        }
        val lastVisibleView = this.listLayoutManager.findViewByPosition(lastVisibleIndex)
        // If that position has no laid-out view, bottom is taken as 0 and the padding stays at the
        // full list height.
        val bottom = lastVisibleView?.bottom ?: 0
        val diff = this.listHeightValue - bottom
        this.setPadding(0, 0, 0, diff)
    }
    private fun resetPadding() {
        this.setPadding(0, 0, 0, this.listHeightValue)
    }
    /**
     * Uses the same drawing-height call as the carousel height, without subtracting the actions
     * bar.
     */
    private fun getListHeight(): Int = GLDimensionUtils.getDrawingHeight(this.activity, true)
    private fun getCarouselHeight(): Int {
        val actionBarHeight = this.context.resources.getDimension(R.dimen.look_actions_bar_height).toInt()
        return GLDimensionUtils.getDrawingHeight(this.activity, true) - actionBarHeight
    }
    /**
     * Requires the view's context to be an Activity itself. Any other context fails with
     * ClassCastException already during init.
     */
    private val activity: Activity get() = this.context as Activity

    /**
     * Set to true after the related-looks event fires, and cleared by setLook.
     */
    internal var alreadyTrackedRelatedLooks: Boolean = false

    //endregion

    //region Nested Classes

    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * The casts require gl_card_look to contain these ids with exactly these view types; a
         * mismatch fails when the holder is created.
         */
        val name = v.findViewById(R.id.name) as TextView
        val thumbnail = v.findViewById(R.id.thumbnail) as GLImageView
        val like = v.findViewById(R.id.like) as GLLikeButton
        val price = v.findViewById(R.id.price) as GLPriceLabel
        val likePop = v.findViewById(R.id.likePop) as GLLikePop

    }
    /**
     * position is the data index given to bindViewHolder for that row, as captured at bind time.
     */
    interface OnItemClickListener { fun onItemClick(v: View, position: Int) }

    //endregion
}
