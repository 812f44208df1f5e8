/*
 * Shows looks in a StaggeredGridLayoutManager grid through GLParallaxRecyclerAdapter with parallax
 * off, so headerView scrolls with the cards. onCreateView inflates the layout, setupList wires the
 * adapter, the dividers and the scroll listener, and refreshData then asks for page 1. getLooks
 * returns the looks stored so far at once, and the subclass later calls updateLooks with the
 * answer. Paging state is page, per_page and hasMorePages: updateLooks decides from the list size
 * whether another page exists, and loadNextPageIfAtEnd works out page from the looks shown.
 * callbackStack holds the codes of requests still wanted, guarded by the fragment's monitor.
 */
package com.valnobex.gleam.core.fragments.looks_list

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valnobex.gleam.R
import com.valnobex.gleam.core.adapters.GLParallaxRecyclerAdapter
import com.valnobex.gleam.core.decorations.GLLooksListDivider
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.widgets.GLImageView
import com.valnobex.gleam.core.widgets.GLLikeButton
import com.valnobex.gleam.core.widgets.GLLikePop
import com.valnobex.gleam.core.widgets.GLPriceLabel
import com.valnobex.gleam.core.widgets.GLSwipeRefreshLayout
import com.valnobex.gleam.models.GLLook
import kotlin.properties.Delegates

/**
 * A pull-to-refresh grid of look cards, loaded page by page. Subclasses say where the looks come
 * from in getLooks: it asks for page `page` and returns the looks stored so far (or null), and once
 * the answer is stored the subclass hands the whole list to updateLooks. Reaching the end of the
 * grid asks for the next page.
 */
abstract class GLBaseLooksListFragment : Fragment() {

    /**
     * setupList forwards the grid's own scroll events here, adding the offset.
     */
    interface OnScrollListener {
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

        /**
         * currentOffset is how far the list is scrolled from its start, 0 at the top.
         */
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, currentOffset: Int)
    }

    /**
     * Reading the views or the adapter before onCreateView throws.
     */
    var rootView: ViewGroup by Delegates.notNull()
    /**
     * Delegates.notNull throws IllegalStateException when read before it is assigned in
     * onCreateView.
     */
    var recyclerView: RecyclerView by Delegates.notNull()
    var swipeLayout: GLSwipeRefreshLayout by Delegates.notNull()
    /**
     * Assigned in setupList. headerView and updateLooks check isInitialized before using it.
     */
    lateinit var adapter: GLParallaxRecyclerAdapter<GLLook>

    /**
     * Shown above the looks, scrolling with them. It may be set before the view exists; set later,
     * it replaces the one shown.
     */
    var headerView: View? = null
        set(value) {
            field = value
            // Before the view exists, setupList applies the stored header later. Setting null
            // keeps whatever header is already shown.
            if (value != null && this::adapter.isInitialized) {
                adapter.setParallaxHeader(value, getHeaderLayoutParams())
            }
        }

    // Each gets the position of the look in adapter.dataSet.
    var listClickListener: ((Int) -> Unit)? = null
    var listItemSeenListener: ((Int) -> Unit)? = null
    var listItemLikedListener: ((Int) -> Unit)? = null

    /**
     * Counts from 1. Reset by refreshData and recomputed by loadNextPageIfAtEnd before each
     * request.
     */
    var page = 1
    val per_page = 20

    // Set by lists that label the looks that have a "get the look" selection
    internal var showsGetTheLook = false

    private var onScrollListener: OnScrollListener? = null
    private var hasMorePages = true
    /**
     * A code can be added more than once. contains finds any copy.
     */
    private val callbackStack = ArrayList<Int>()

    abstract fun getLooks(): List<GLLook>?

    abstract fun getStreamContext(): String

    fun setOnScrollListener(listener: OnScrollListener?) {
        onScrollListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.gl_fragment_look_list, container, false) as ViewGroup
        recyclerView = rootView.findViewById(R.id.recyclerView) as RecyclerView
        swipeLayout = rootView.findViewById(R.id.swipeLayout) as GLSwipeRefreshLayout

        // setupList has to run first: refreshData reaches updateLooks, which needs the adapter,
        // and uses swipeLayout.
        setupList()

        // Pulling down reloads the first page
        swipeLayout.setOnRefreshListener { refreshData() }

        // Runs every time the view is created, so a re-created view starts again from page 1.
        refreshData()

        return rootView
    }

    // Cards are drawn again on coming back into view, so a like made elsewhere (the detail) shows
    override fun onResume() {
        super.onResume()
        // onResume comes after onCreateView, so the adapter exists. Rebinding also calls
        // listItemSeenListener again for every visible card.
        adapter.notifyDataSetChanged()
    }

    /**
     * Loads the first page again. The looks stored until now show while it loads.
     */
    fun refreshData() {
        page = 1
        hasMorePages = true
        // The spinner stays until the subclass hides it. While it shows, loadNextPageIfAtEnd asks
        // for no further page.
        swipeLayout.showTopRefresh()
        // Looks stored earlier show at once. The fresh page arrives through the subclass's later
        // updateLooks call.
        updateLooks(getLooks())
    }

    /**
     * Shows looks, the whole list stored so far. Null changes nothing. An empty first page clears
     * the stored stream, and so the list; an empty later page leaves both as they are.
     */
    fun updateLooks(looks: List<GLLook>?) {
        // Answers arriving before onCreateView are dropped, because the adapter is not built yet.
        if (looks == null || !this::adapter.isInitialized) {
            return
        }
        // A short page is the last one: 30 looks after asking for page 2 of 20 means no page 3.
        hasMorePages = looks.size >= page * per_page
        // toMutableList builds a new list, so later changes to looks do not reach the adapter.
        adapter.dataSet = looks.toMutableList()
    }

    fun scrollToStart() {
        // Position 0 is the header row when one is set.
        recyclerView.smoothScrollToPosition(0)
    }

    // Requests whose code is no longer in the stack are ignored when they answer.

    @Synchronized
    fun cancelAllCallbacks() {
        // After clearing, isCallbackCanceled is true for every code until it is added again.
        callbackStack.clear()
    }

    @Synchronized
    fun isCallbackCanceled(code: Int): Boolean {
        // A code never added also counts as canceled. For example, after adding 5 and clearing, 5
        // is canceled.
        return !callbackStack.contains(code)
    }

    @Synchronized
    fun addToCallbackStack(code: Int) {
        callbackStack.add(code)
    }

    private fun setupList() {
        // The column count comes from resources, so it can differ between screen configurations.
        val columns = resources.getInteger(R.integer.look_list_col_span)
        val layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager

        adapter = GLParallaxRecyclerAdapter(mutableListOf())
        adapter.setRecyclerView(recyclerView)
        // With parallax off, translateHeader keeps the header at translation 0, so it scrolls with
        // the list.
        adapter.setParallax(false)
        adapter.implementRecyclerAdapterMethods(object : GLParallaxRecyclerAdapter.RecyclerAdapterMethods {
            // The adapter already hands over positions counted from the first look, so dataSet is
            // read directly.
            override fun getItemCount() = adapter.dataSet.size
            // Type 0 cannot collide with the header or fixed-view types, which lie far below.
            override fun getItemViewType(position: Int) = 0
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return LookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gl_card_look, parent, false))
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                bindLook(holder as LookViewHolder, position)
            }
        })
        // Applies a header set before the view existed.
        headerView?.let { adapter.setParallaxHeader(it, getHeaderLayoutParams()) }
        recyclerView.adapter = adapter

        // Used as a pixel count by both decorations.
        val thickness = resources.getInteger(R.integer.looks_list_divider_thickness)
        val divider = GLViewUtils.getDrawable(activity, R.drawable.gleam_athens_gray)
        // Two instances give lines under each card and between columns. Both skip full-span rows
        // such as the header.
        recyclerView.addItemDecoration(GLLooksListDivider(GLLooksListDivider.VERTICAL_LIST, divider, thickness))
        recyclerView.addItemDecoration(GLLooksListDivider(GLLooksListDivider.HORIZONTAL_LIST, divider, thickness))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onScrollListener?.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // computeVerticalScrollOffset is 0 at the top, and it counts the header when one
                // is shown.
                onScrollListener?.onScrolled(recyclerView, dx, dy, recyclerView.computeVerticalScrollOffset())
                // Only downward scrolls can reach new cards at the end, so upward ones are not
                // checked.
                if (dy > 0) {
                    loadNextPageIfAtEnd(layoutManager)
                }
            }
        })
    }

    /**
     * Asks for the next page once one of the last few cards shows, unless a load is running or
     * the last page was reached.
     */
    private fun loadNextPageIfAtEnd(layoutManager: StaggeredGridLayoutManager) {
        // An empty list never pages; its first page only comes from refreshData.
        if (!hasMorePages || swipeLayout.isRefreshing || adapter.dataSet.isEmpty()) {
            return
        }
        // Each column reports its own last visible position, and the largest is the furthest one.
        // For example, [37, 39] gives 39.
        val lastVisible = layoutManager.findLastVisibleItemPositions(null).max()
        // itemCount includes the header. With a header and 40 looks it is 41, so paging starts
        // once position 36 shows.
        if (lastVisible >= adapter.itemCount - 1 - LOAD_MORE_THRESHOLD) {
            // Counted from the looks shown, so a failed page is asked for again on the next scroll.
            page = adapter.dataSet.size / per_page + 1
            // page was just set from the looks shown: 40 looks give 40 / 20 + 1 = 3.
            swipeLayout.showBottomRefresh()
            // The returned list is ignored here; the new page reaches the grid through
            // updateLooks.
            getLooks()
        }
    }

    private fun bindLook(holder: LookViewHolder, position: Int) {
        // position is already counted from the first look, so it indexes dataSet.
        val look = adapter.dataSet[position]
        holder.name.text = look.feed
        holder.price.setLineBreak(true)
        holder.price.setLook(look)
        holder.getTheLook.visibility = if (showsGetTheLook && look.hasGetTheLook()) View.VISIBLE else View.GONE
        holder.like.setLook(look)
        // A new listener on every bind replaces the one left by the card's previous look, so the
        // reported position is the current one.
        holder.like.setOnLikeActionListener(object : GLLikeButton.GLOnLikeActionListener {
            override fun onLikeActionFinished(look: GLLook) {
                listItemLikedListener?.invoke(position)
            }

            override fun onLike(look: GLLook) {
                holder.likePop.show()
            }

            override fun onUnlike(look: GLLook) {
            }
        })
        look.thumbnail?.let { holder.thumbnail.loadImage(it) }
        holder.itemView.setOnClickListener { listClickListener?.invoke(position) }

        // Called on every bind, so the same look can be reported several times as cards scroll
        // back into view.
        listItemSeenListener?.invoke(position)
    }

    private fun getHeaderLayoutParams(): RecyclerView.LayoutParams {
        // With a WRAP_CONTENT height, the adapter lets the header wrap its content inside its row.
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Inner class, so it holds the fragment. Each cast throws if gl_card_look lacks that id or has
     * a different view type.
     */
    inner class LookViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val name = v.findViewById(R.id.name) as TextView
        val thumbnail = v.findViewById(R.id.thumbnail) as GLImageView
        val like = v.findViewById(R.id.like) as GLLikeButton
        val price = v.findViewById(R.id.price) as GLPriceLabel
        val likePop = v.findViewById(R.id.likePop) as GLLikePop
        val getTheLook = v.findViewById(R.id.get_the_look) as TextView
    }

    companion object {
        // Cards left below the last one shown when the next page is asked for
        private const val LOAD_MORE_THRESHOLD = 4
    }
}
