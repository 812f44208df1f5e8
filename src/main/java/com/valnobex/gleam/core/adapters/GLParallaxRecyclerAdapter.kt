/*
 * Lays out a RecyclerView as an optional header at position 0, then the fixed views in list order,
 * then the items supplied by RecyclerAdapterMethods. getFixedViewsStart and getItemsStart give the
 * offsets that every position conversion uses. View types keep the three kinds apart: the header
 * uses Int.MIN_VALUE, each fixed view gets its own type counting down from FIXED_VIEW_TYPE, and
 * item types come from the delegate. The header only moves after setRecyclerView: its scroll
 * listener sums dy into totalScrolled, and translateHeader shifts and clips the HeaderWrapper and
 * reports progress to OnParallaxScroll. Header and fixed rows are never bound; onCreateViewHolder
 * places the existing view object in a new row.
 */
package com.valnobex.gleam.core.adapters

import android.content.Context
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 * RecyclerView adapter with an optional header that can scroll slower than the list (parallax),
 * then fixed views (full-width rows such as an action bar, a title or a loading row), then the
 * items. The items are built by the RecyclerAdapterMethods given to
 * implementRecyclerAdapterMethods, which see item positions counted from the first item, so
 * position 0 there is dataSet[0] whatever the header and fixed views before it.
 */
class GLParallaxRecyclerAdapter<T>(data: MutableList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions given to and taken from these methods are already shifted by getItemsStart. An
     * item type equal to Int.MIN_VALUE or to a type handed out to a fixed view would be created as
     * the header or as that fixed view, because onCreateViewHolder checks those types first.
     */
    interface RecyclerAdapterMethods {
        fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        fun getItemCount(): Int
        fun getItemViewType(position: Int): Int
    }

    interface OnParallaxScroll {
        /**
         * percentage goes from 0 (header in place) to 1 (header scrolled away), offset is the
         * distance the list has scrolled, and parallax is the header.
         */
        fun onParallaxScroll(percentage: Float, offset: Float, parallax: View)
    }

    /**
     * Setting it redraws the list.
     */
    var dataSet: MutableList<T> = data
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The same list as dataSet.
     */
    var data: MutableList<T>
        get() = dataSet
        set(value) {
            dataSet = value
        }

    /**
     * While this is null, getItemCount counts only the header and fixed views, so
     * onCreateViewHolder is never asked for an item holder.
     */
    private var recyclerAdapterMethods: RecyclerAdapterMethods? = null
    private var parallaxScroll: OnParallaxScroll? = null
    /**
     * Used only to check whether the header row is attached when working out the scroll
     * percentage.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Once set, it is never set back to null, so position 0 stays the header from then on.
     */
    private var header: HeaderWrapper? = null
    /**
     * Width and height are copied from setParallaxHeader's layout params and are read only when
     * the header row is created.
     */
    private var headerWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private var headerHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var shouldClipView = true
    private var isParallax = true
    /**
     * Sum of every dy since setRecyclerView. For example, scrolling down 120 px and back up 20 px
     * leaves 100.
     */
    private var totalScrolled = 0

    // Each fixed view has its own view type, so RecyclerView never binds one in another's place.
    private val fixedViews = mutableListOf<View>()
    /**
     * removeFixedView does not remove a view's entry here, so a view that is added again keeps its
     * old type.
     */
    private val fixedViewTypes = HashMap<View, Int>()
    /**
     * Post-decremented in getFixedViewType: the first fixed view gets Int.MIN_VALUE + 1000000 and
     * the next one gets a type one lower.
     */
    private var nextFixedViewType = FIXED_VIEW_TYPE

    fun implementRecyclerAdapterMethods(methods: RecyclerAdapterMethods) {
        recyclerAdapterMethods = methods
        notifyDataSetChanged()
    }

    fun setOnParallaxScroll(parallaxScroll: OnParallaxScroll?) {
        this.parallaxScroll = parallaxScroll
    }

    fun setShouldClipView(shouldClipView: Boolean) {
        this.shouldClipView = shouldClipView
        header?.shouldClip = shouldClipView
    }

    /**
     * Without parallax the header scrolls with the list.
     */
    fun setParallax(isParallax: Boolean) {
        this.isParallax = isParallax
        // Applies the new mode for the current scroll at once, without waiting for the next scroll
        // event.
        translateHeader(totalScrolled.toFloat())
    }

    /**
     * Follows the list's scrolling to move the header.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // The sum restarts here, so header offsets are measured from the scroll position the list
        // has at this call.
        totalScrolled = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalScrolled += dy
                translateHeader(totalScrolled.toFloat())
            }
        })
    }

    /**
     * Shows header above the fixed views and items, sized by the width and height of the given
     * layout params. A later call swaps the header in the same place.
     */
    fun setParallaxHeader(header: View, layoutParams: RecyclerView.LayoutParams) {
        headerWidth = layoutParams.width
        headerHeight = layoutParams.height

        // The same wrapper is reused on later calls, so row 0 keeps its view type and stays a
        // single view. A wrapper is only built the first time.
        val wrapper = this.header ?: HeaderWrapper(header.context)
        wrapper.shouldClip = shouldClipView
        // Drops the previous header, so the wrapper always holds exactly one child.
        wrapper.removeAllViews()
        // A header shown in an earlier list is taken out of that list's row first.
        (header.parent as? ViewGroup)?.removeView(header)
        wrapper.addView(header, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The first header inserts a row at 0, which moves every fixed view and item down by one.
        // Later calls only mark row 0 as changed, because the wrapper it shows already holds the
        // new child.
        if (this.header == null) {
            this.header = wrapper
            notifyItemInserted(0)
        } else {
            notifyItemChanged(0)
        }
    }

    /**
     * Adds view after the fixed views already shown. A view already shown stays where it is.
     */
    fun addFixedView(view: View) {
        // Ignoring duplicates means a view never sits in two rows at once.
        if (fixedViews.contains(view)) {
            return
        }
        fixedViews.add(view)
        // With a header and two fixed views already shown, a third one goes to position 1 + 3 - 1
        // = 3.
        notifyItemInserted(getFixedViewsStart() + fixedViews.size - 1)
    }

    /**
     * Adds view right under the header, before the other fixed views.
     */
    fun addFixedViewImmediate(view: View) {
        if (fixedViews.contains(view)) {
            return
        }
        fixedViews.add(0, view)
        notifyItemInserted(getFixedViewsStart())
    }

    fun removeFixedView(view: View) {
        val index = fixedViews.indexOf(view)
        if (index < 0) {
            return
        }
        fixedViews.removeAt(index)
        // index is read before the removal, so the position reported is the one the view had. With
        // a header, fixed view 0 was at position 1.
        notifyItemRemoved(getFixedViewsStart() + index)
    }

    override fun getItemCount(): Int {
        // Header (0 or 1) plus fixed views plus the delegate's items. With no delegate, only the
        // first two count.
        return getItemsStart() + (recyclerAdapterMethods?.getItemCount() ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        if (header != null && position == 0) {
            return HEADER_VIEW_TYPE
        }
        // Example: with a header and two fixed views, position 3 gives fixedIndex 2, which is not
        // below 2, so it becomes item 3 - 3 = 0. fixedIndex is never negative, because position 0
        // with a header has already returned.
        val fixedIndex = position - getFixedViewsStart()
        if (fixedIndex < fixedViews.size) {
            return getFixedViewType(fixedViews[fixedIndex])
        }
        return recyclerAdapterMethods?.getItemViewType(position - getItemsStart()) ?: 0
    }

    /**
     * The header and each fixed view are put in a new row of their own, taken out of the row that
     * held them before. That row may still be on screen, fading out after a removal.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This type is only returned while header is set, so the !! holds.
        if (viewType == HEADER_VIEW_TYPE) {
            val wrapper = header!!
            // A fixed pixel height (>= 0) lets the child fill the row. MATCH_PARENT and
            // WRAP_CONTENT are negative, so with either of them the child wraps its content and
            // the row follows it.
            val childHeight = if (headerHeight >= 0) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            return FixedViewHolder(newRow(parent, wrapper, headerWidth, headerHeight, childHeight))
        }
        // Reverse lookup: the counter only decreases, so each type belongs to one view.
        val fixedView = fixedViewTypes.entries.firstOrNull { it.value == viewType }?.key
        if (fixedView != null) {
            // newRow gives the view FrameLayout params with this same height, so a later
            // re-creation reads the same value again.
            val height = fixedView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            return FixedViewHolder(newRow(parent, fixedView, ViewGroup.LayoutParams.MATCH_PARENT, height, height))
        }
        // Types that are neither header nor fixed only come from the delegate, so it is set here.
        return recyclerAdapterMethods!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and fixed rows show views that are already built; there is nothing to bind.
        if (holder is FixedViewHolder) {
            return
        }
        recyclerAdapterMethods?.onBindViewHolder(holder, position - getItemsStart())
    }

    private fun getFixedViewsStart(): Int = if (header != null) 1 else 0

    private fun getItemsStart(): Int = getFixedViewsStart() + fixedViews.size

    private fun getFixedViewType(view: View): Int {
        // The first call for a view hands out nextFixedViewType and then lowers it. Later calls
        // return the stored type.
        return fixedViewTypes.getOrPut(view) { nextFixedViewType-- }
    }

    /**
     * A row holding view. In a staggered grid the row takes every column.
     */
    private fun newRow(parent: ViewGroup, view: View, width: Int, height: Int, childHeight: Int): FrameLayout {
        (view.parent as? ViewGroup)?.removeView(view)
        // The view was first taken out of any row that held it, since a view can have only one
        // parent.
        val row = FrameLayout(parent.context)
        // This lets the header, once translated down, draw past its row's bottom over the rows
        // below. HeaderWrapper's clip limits how much shows.
        row.clipChildren = false
        row.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childHeight))
        // Full-span params make the header or fixed row cover every column of a staggered grid.
        if ((parent as? RecyclerView)?.layoutManager is StaggeredGridLayoutManager) {
            val params = StaggeredGridLayoutManager.LayoutParams(width, height)
            params.isFullSpan = true
            row.layoutParams = params
        } else {
            row.layoutParams = RecyclerView.LayoutParams(width, height)
        }
        return row
    }

    /**
     * Moves the header down by half the scrolled distance, so it scrolls away at half speed, and
     * clips what would then overlap the rows below it.
     */
    private fun translateHeader(offset: Float) {
        val header = header ?: return
        // At half speed an offset of 200 px gives a translation of 100 px. Without parallax it is
        // always 0.
        val translation = if (isParallax) offset * SCROLL_MULTIPLIER else 0f
        // translationY only follows while offset is below the header's height; past that the last
        // value set stays.
        if (isParallax && offset < header.height) {
            header.translationY = translation
        } else if (!isParallax) {
            header.translationY = 0f
        }
        // The clip uses translation even when translationY was not updated. Without parallax it is
        // 0, so nothing is clipped.
        header.setClipY(Math.round(translation))

        parallaxScroll?.let {
            // The header counts as shown only while row 0 has an attached holder.
            val headerShown = recyclerView?.findViewHolderForAdapterPosition(0) != null
            // This works out to offset / height, capped at 1. For a 400 px header at offset 100:
            // 50 / 200 = 0.25. It is 0 without parallax and 1 once row 0 is gone or not yet
            // measured.
            val percentage = if (headerShown && header.height > 0) Math.min(1f, translation / (header.height * SCROLL_MULTIPLIER)) else 1f
            it.onParallaxScroll(percentage, offset, header)
        }
    }

    /**
     * Rows of this type are the ones onBindViewHolder skips.
     */
    private class FixedViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the header; while it is moved down, the part below its own slot is not drawn.
     */
    private class HeaderWrapper(context: Context) : RelativeLayout(context) {
        var shouldClip = true
        private var clipY = 0

        fun setClipY(clipY: Int) {
            this.clipY = clipY
            invalidate()
        }

        override fun dispatchDraw(canvas: Canvas) {
            // At clipY 0 there is nothing to cut, so drawing is left unchanged.
            if (shouldClip && clipY > 0) {
                canvas.save()
                // A 300 px header moved down by 100 draws only its top 200 px, so its visible
                // bottom stays at its own slot's bottom edge.
                canvas.clipRect(0, 0, width, height - clipY)
                super.dispatchDraw(canvas)
                canvas.restore()
            } else {
                super.dispatchDraw(canvas)
            }
        }
    }

    companion object {
        private const val SCROLL_MULTIPLIER = 0.5f
        /**
         * Fixed types count down from 1000000 above this value, so the first million fixed views
         * never reach the header type.
         */
        private const val HEADER_VIEW_TYPE = Int.MIN_VALUE
        private const val FIXED_VIEW_TYPE = Int.MIN_VALUE + 1000000
    }
}
