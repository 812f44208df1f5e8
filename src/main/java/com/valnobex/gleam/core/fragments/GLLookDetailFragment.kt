package com.valnobex.gleam.core.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valnobex.gleam.R
import com.valnobex.gleam.core.adapters.GLParallaxRecyclerAdapter
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.view_models.GLLookDetailViewModel
import com.valnobex.gleam.core.widgets.GLLikeButton
import com.valnobex.gleam.core.widgets.GLLikePop
import com.valnobex.gleam.core.widgets.GLLookActionBarView
import com.valnobex.gleam.core.widgets.GLLookCarouselView
import com.valnobex.gleam.core.widgets.GLLookCarouselHeadListView
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.queries.getSimilarLooks
import com.valnobex.gleam.network.GLError

import kotlin.properties.Delegates

/**
 * Shows one look in a carousel header list with an action bar and a similar-looks list, and passes
 * look changes and clicks on similar looks to lookListener.
 */
class GLLookDetailFragment(
    val viewModel: GLLookDetailViewModel?,
    val height: Int
) : Fragment(), GLLookCarouselView.GLLookCarouselListener {

    /**
     * With a null viewModel, onCreateView skips all setup, so the carousel, action bar and title
     * bar are never configured.
     */
    constructor() : this(null, 0)

    /**
     * Holds the last stream handed to setSimilarLooks; item clicks index into its looks.
     */
    var currentSimilarLooksStream: GLStream? = null
    var currentLook: GLLook? = null

    /**
     * The notNull properties throw IllegalStateException if read before assignment; these three
     * are assigned only inside setSimilarLooksTitleBar.
     */
    var listTitleInitialOffset: Int by Delegates.notNull<Int>()
    /**
     * Running total of vertical scroll since the scroll listener was added; it is never reset.
     */
    var listTitleOffset: Int = 0
    var listTitleHeight: Int by Delegates.notNull<Int>()

    var carouselHeaderListView: GLLookCarouselHeadListView by Delegates.notNull()
    var lookActionsBar: GLLookActionBarView by Delegates.notNull()
    var adapter: GLParallaxRecyclerAdapter<GLLook> by Delegates.notNull()
    var rootView: View by Delegates.notNull()
    var likePop: GLLikePop by Delegates.notNull()
    var listTitle: TextView? = null
    var titleWrapper: View by Delegates.notNull()
    var lookListener: GLLookListener? = null

    /**
     * Null looks are ignored. currentLook is assigned first because the title and similar-looks
     * updates both read it.
     */
    override fun onLookScrolled(look: GLLook?) {
        look?.let {
            currentLook = it
            lookActionsBar.setLook(it)
            updateSimilarLooksTitle()
            updateSimilarLooks()
            lookListener?.onLookScrolled(it)
        }
    }

    /**
     * Ignores the look argument and likes whatever look the action bar currently shows.
     */
    override fun onLookDoubleClick(look: GLLook?) {
        lookActionsBar.like.like()
        likePop.show()
    }

    override fun onLookClicked(look: GLLook?, image: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = activity!!.layoutInflater.inflate(R.layout.gl_fragment_look_detail, container, false)
        carouselHeaderListView = rootView.findViewById(R.id.carouselHeaderListView) as GLLookCarouselHeadListView
        likePop = rootView.findViewById(R.id.likePop) as GLLikePop

        // The view model's look takes precedence; otherwise any previously held look is kept.
        currentLook = viewModel?.currentLook ?: currentLook
        // Setup runs only on a fresh creation. The carousel is set first because the action bar
        // and title row are added into carouselHeaderListView.
        if (savedInstanceState == null) {
            viewModel?.let { viewModel ->
                setCarousel()
                setActionsBar()
                setSimilarLooksTitleBar()
                updateSimilarLooks()

            }
        }

        return rootView
    }

    private fun setCarousel() {

        // Only reached from inside viewModel?.let, so viewModel is non-null here.
        carouselHeaderListView.setCarouselHead(viewModel!!) //it should not be null here
        carouselHeaderListView.onLookChangedListener = this;

        carouselHeaderListView.onItemClickListener = object : GLLookCarouselHeadListView.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Position indexes into the current similar stream; with no stream, both
                // lookStream and look are null.
                val lookStream = currentSimilarLooksStream?.looks
                val look = currentSimilarLooksStream?.looks?.get(position)
                val lookDetailViewModel = GLLookDetailViewModel(lookStream, look, position, viewModel!!.context)
                lookListener?.onLookClicked(lookDetailViewModel)
            }
        }
    }

    private fun setActionsBar() {
        lookActionsBar = GLLookActionBarView(activity!!, getStreamContext())
        lookActionsBar.like.setOnLikeActionListener(object : GLLikeButton.GLOnLikeActionListener {
            override fun onLikeActionFinished(look: GLLook) {
            }

            // Only a like shows the pop; the other callbacks do nothing.
            override fun onLike(look: GLLook) {
                likePop.show()
            }

            override fun onUnlike(look: GLLook) {
            }

        })

        viewModel?.currentLook?.let {
            lookActionsBar.setLook(it)
        }
        // The action bar becomes a fixed row inside the carousel list, so it scrolls with it.
        carouselHeaderListView.addFixedViewImmediate(lookActionsBar)
    }

    private fun setSimilarLooksTitleBar() {
        listTitle = rootView.findViewById(R.id.related) as TextView
        titleWrapper = activity!!.layoutInflater.inflate(R.layout.gl_row_list_title, carouselHeaderListView, false)
        // The title height is 40 dp in pixels and is also applied to listTitle's layout params.
        listTitleHeight = GLDimensionUtils.pxFromDP(activity!!, 40)
        listTitle?.let { listTitle ->

            listTitle.layoutParams?.height = listTitleHeight

            val carouselHeight = GLDimensionUtils.getDrawingHeight(activity!!, true)
            // The title starts 80 dp plus its own height above the bottom of the drawing height,
            // e.g. 1600 - 160 - 80 = 1360 if those dp values convert to 160 and 80 px.
            listTitleInitialOffset = carouselHeight - GLDimensionUtils.pxFromDP(activity!!, 80) - listTitleHeight

            updateSimilarLooksTitle()

            // Scrolls by the remaining distance so that listTitleOffset reaches
            // listTitleInitialOffset and the title's top reaches 0; e.g. 1360 - 300 scrolls 1060.
            listTitle.setOnClickListener { v ->
                carouselHeaderListView.smoothScrollBy(0, listTitleInitialOffset - listTitleOffset)
            }

            // A layout pass repositions the view from its layout params, so the scroll-based
            // position is reapplied after every layout.
            listTitle.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                setSimilarLooksTitleBarPosition()
            }

            carouselHeaderListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // do nothing
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    listTitleOffset += dy
                    setSimilarLooksTitleBarPosition()
                }
            })
        }
    }

    private fun setSimilarLooksTitleBarPosition() {
        listTitle?.let { listTitle ->
            val top = listTitleInitialOffset - listTitleOffset
            listTitle.top = top
            listTitle.bottom = top + listTitleHeight
        }
    }

    /**
     * Shows either the floating listTitle (get-the-look) or the titleWrapper row inside the list,
     * never both.
     */
    private fun updateSimilarLooksTitle() {
        currentLook?.let { currentLook ->
            if (currentLook.hasGetTheLook()) {
                listTitle?.text = getString(R.string.detail_get_the_look)
                listTitle?.visibility = View.VISIBLE
                carouselHeaderListView.removeFixedView(titleWrapper)
            }
            else {
                (titleWrapper.findViewById(R.id.title) as TextView).text = getString(R.string.detail_related_fashion)

                carouselHeaderListView.addFixedView(titleWrapper)
                listTitle?.visibility = View.GONE
            }
        }
    }

    private fun getStreamContext(): String {
        return viewModel?.context ?: ""
    }


    /**
     * Loads the looks similar to the current look.
     */
    fun updateSimilarLooks() {
        // The returned stream is shown at once; on success the callback re-reads the stream
        // through the single-argument overload on the UI thread. The callback's `it` is the look
        // requested, so a response for a look that is no longer current is dropped.
        currentLook?.let {
            val stream = GLStream.getSimilarLooks(it.identifier, 1, 40) { err: GLError? ->
                if (err == null) {
                    activity?.runOnUiThread {
                        if (it.identifier == currentLook?.identifier) {
                            setSimilarLooks(GLStream.getSimilarLooks(currentLook!!.identifier))
                        }
                    }
                }
            }
            setSimilarLooks(stream)
        }
    }

    private fun setSimilarLooks(newStream: GLStream?) {
        // Does nothing once the fragment is detached.
        if (activity != null) {
            val oldStream = currentSimilarLooksStream

            // Stored even when the contents match, so item clicks use the newest stream object.
            currentSimilarLooksStream = newStream

            if (isSameSimilarStream(oldStream, newStream)) {
                return
            }
            // A null stream passes null looks to the carousel.
            carouselHeaderListView.setLooksList(newStream?.looks)
        }
    }

    /**
     * True only if both streams exist, are not both empty, and hold the same identifiers in the
     * same order. Two empty streams give false, so the carousel is still refreshed; [a,b] against
     * [b,a] also gives false.
     */
    private fun isSameSimilarStream(oldStream: GLStream?, newStream: GLStream?): Boolean {
        if (oldStream == null || newStream == null) {
            return false
        }

        return (oldStream.looks.count() != 0 || newStream.looks.count() != 0) && oldStream.looks.count() == newStream.looks.count() &&
                oldStream.looks.withIndex().all { newStream.looks[it.index].identifier == it.value.identifier }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Implemented by the host to receive clicks on similar looks and carousel look changes.
     */
    interface GLLookListener {
        fun onLookClicked(viewModel: GLLookDetailViewModel)
        fun onLookScrolled(look: GLLook)
    }
}
