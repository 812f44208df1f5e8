/*
 * Shows a search box, a filter button and a list that mixes a three-column grid of recommended
 * searches with full-width rows of top searches. onCreateView wires the views, starts two async
 * queries and posts a delayed spinner through the shared handler. Each query reply moves to the UI
 * thread, hides the spinner, cancels any pending post and adds its own section to the adapter.
 * Tapping any row turns that row's text into GLSearchParams and opens search. startTutorials runs
 * two tooltip steps, search and then refine, and afterwards stores a flag so they are not shown
 * again.
 */
package com.valnobex.gleam.core.fragments.search

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.adapters.GLRecyclerSectionsAdapter
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackViewRefine
import com.valnobex.gleam.core.decorations.GLSimpleHorizontalListDivider
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.widgets.GLImageView
import com.valnobex.gleam.core.widgets.search.GLSearchTokenAutoCompleteView
import com.valnobex.gleam.core.widgets.tooltips.ToolTipHelper
import com.valnobex.gleam.core.widgets.tooltips.ToolTipRelativeLayout
import com.valnobex.gleam.core.widgets.tooltips.ToolTipView
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLRecommendedSearch
import com.valnobex.gleam.models.GLRemoteImageSizeClass
import com.valnobex.gleam.models.GLSearchParams
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.findAll
import com.valnobex.gleam.models.queries.findRecommendedSearches
import com.valnobex.gleam.models.queries.getThumbnail
import com.valnobex.gleam.models.queries.topSearches
import kotlin.properties.Delegates

class GLSearchFragment : Fragment() {

	/**
	 * Holds the tooltip currently on screen, so that a click can remove it before the next step
	 * shows another one.
	 */
	var tooltipView: ToolTipView? = null
	var toolTipRelativeLayout: ToolTipRelativeLayout? = null

	/**
	 * These notNull delegates throw if they are read before onCreateView assigns them, so
	 * startTutorials and the refresh helpers only work once the view exists.
	 */
	var rootView: View by Delegates.notNull()
	var searchView : GLSearchTokenAutoCompleteView by Delegates.notNull()
	var user : GLUser by Delegates.notNull()
	var layoutManager : GridLayoutManager by Delegates.notNull()
	var adapter : GLRecommendedListAdapter by Delegates.notNull()
	var swipeLayout : SwipeRefreshLayout by Delegates.notNull()
	/**
	 * Shared by the delayed spinner post and hideRefresh, which clears everything posted to it.
	 */
	private val handler = Handler()

	/**
	 * View types that getNormalItemViewType returns; they also decide the span size in the grid.
	 */
	val RECOMMENDED_TYPE = 1
	val TOP_TYPE = 2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.gl_fragment_search, container, false)

		searchView = rootView.findViewById(R.id.searchView) as GLSearchTokenAutoCompleteView
		searchView.showMagnifyingGlass(true)
		searchView.setOnGLSearchListener(object : GLSearchTokenAutoCompleteView.OnGLSearchListener {
			override fun onSearch(searchParams: GLSearchParams) {
				GLNavigation.goToSearch(activity, searchParams)
			}
		})

		rootView.findViewById<View>(R.id.filterButton).setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View?) {
				searchView.hideKeyboard()
				GLEventTracker.trackViewRefine()
				// Passing null params opens search with no query, as the refine entry point.
				GLNavigation.goToSearch(activity, null)
			}
		})

		GLViewUtils.setBackground(rootView.findViewById(R.id.searchWrapper), R.drawable.box_search)

		val recyclerView = rootView.findViewById(R.id.recyclerView) as RecyclerView
		swipeLayout = rootView.findViewById(R.id.swipeLayout) as SwipeRefreshLayout

		// grid
		layoutManager = GridLayoutManager(activity, 3)
		// Recommended rows take 1 of the 3 spans, so three fit side by side; headers, top searches
		// and any other type take all 3 and fill the width.
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				return if (adapter.getItemViewType(position) == RECOMMENDED_TYPE) 1 else 3
			}
		}
		recyclerView.layoutManager = layoutManager

		// The !! throws if the fragment has no activity, which should not happen while the view is
		// being created.
		val dividerDimens = activity!!.resources.getDimension(R.dimen.list_divider_thickness).toInt()
		recyclerView.addItemDecoration(GLSimpleHorizontalListDivider(dividerDimens))

		adapter = GLRecommendedListAdapter()
		recyclerView.adapter = adapter

		swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
			override fun onRefresh() {
				getRecommendations()
			}
		})

		getRecommendations()

		// The spinner is started 100 ms later rather than right away. Setting isRefreshing before
		// SwipeRefreshLayout has been laid out often shows no spinner. A reply within the 100 ms
		// removes it, so the spinner never starts after the reply.
		handler.postDelayed(object : Runnable {
			override fun run() {
				showTopRefresh()
			}
		}, 100)

		return rootView
	}

	override fun onResume() {
		// Clears the box each time the fragment resumes, for example when the user returns from
		// the search screen.
		searchView.clearSearch()
		super.onResume()
	}

	//----------------------------------------------
	// Tutorials
	//----------------------------------------------

	fun startTutorials() {
		toolTipRelativeLayout = rootView.findViewById(R.id.tooltip_layout) as ToolTipRelativeLayout
		// The tutorial is shown only while the stored flag is unset, and only if the overlay is
		// GONE, so repeated calls while it is showing do not stack tooltips.
		if (!GLSharedPreferences.hasSeenSearchTutorial())
		{
			if(toolTipRelativeLayout?.visibility == View.GONE)
			{
				toolTipRelativeLayout?.visibility = View.VISIBLE
				// Draws the search box above the overlay that has just become visible.
				rootView.findViewById<View>(R.id.searchWrapper).bringToFront()
				showTutorialSearch()
			}
		}
	}

	//----------------------------------------------
	// Data
	//----------------------------------------------

	private fun getRecommendations() {

		// The callback may run off the UI thread; the fragment is checked before posting and again
		// inside the Runnable, because it can detach in between.
		GLRecommendedSearch.findRecommendedSearches { error ->
			if(isAdded && !isDetached && activity != null)
			{
				activity!!.runOnUiThread(Runnable {
					if(!isAdded || isDetached)
						return@Runnable

					// Whichever reply arrives first stops the spinner, even while the other query
					// is still pending.
					hideRefresh()

					if(error == null)
					{
						// On success the data is read back through findAll instead of being passed
						// to the callback; on error the section is left unchanged.
						val list = GLRecommendedSearch.findAll()
						if(list != null)
							updateRecommendations(list)
					}
				})
			}
		}

		GLLook.topSearches { topSearches, error ->
			if(isAdded && !isDetached && activity != null)
			{
				activity!!.runOnUiThread(Runnable {
					if(!isAdded || isDetached)
						return@Runnable

					hideRefresh()

					if(error == null && topSearches != null)
						updateTopSearches(topSearches)
				})
			}
		}
	}

	internal fun updateRecommendations(recommendations: List<GLRecommendedSearch>) {

		val section = GLRecyclerSectionsAdapter.GLSection<Any>()
		section.name = getString(R.string.search_recommended)
		section.list = recommendations
		// Index 0 here and index 1 in updateTopSearches keep recommended searches above top
		// searches.
		adapter.addSection(section, 0)
	}

	internal fun updateTopSearches(topSearches: ArrayList<String>) {

		val section = GLRecyclerSectionsAdapter.GLSection<Any>()
		section.name = getString(R.string.search_top_searches)
		section.list = topSearches
		adapter.addSection(section, 1)
	}

	//----------------------------------------------
	// Refresh
	//----------------------------------------------

	private fun showTopRefresh() {
		if(isDetached || !isAdded)
			return

		// Moves the spinner's resting position down by the offset dimen; hideRefresh applies the
		// same value.
		swipeLayout.setProgressViewEndTarget(true,resources.getDimension(R.dimen.swipe_refresh_top_offset).toInt())
		swipeLayout.isRefreshing = true
	}

	internal fun hideRefresh() {
		// A null token removes every callback and message on this handler, not only the spinner
		// post.
		handler.removeCallbacksAndMessages(null)
		if(isDetached || !isAdded)
			return

		swipeLayout.isRefreshing = false
		swipeLayout.setProgressViewEndTarget(true,resources.getDimension(R.dimen.swipe_refresh_top_offset).toInt())
	}

	//----------------------------------------------
	// Tutorials
	//----------------------------------------------

	private fun showTutorialSearch() {
		val msg = getString(R.string.search_tutorial_seach)
		// The !! relies on startTutorials having assigned the overlay first; this method is only
		// reached from there.
		tooltipView = ToolTipHelper.showTooltip(msg,rootView.findViewById(R.id.searchWrapper), toolTipRelativeLayout!!, activity)

		// Tapping either the overlay or the tooltip itself moves on to the refine step.
		toolTipRelativeLayout?.setOnClickListener {
			tooltipView?.remove()
			showTutorialRefine()
		}

		tooltipView?.setOnToolTipViewClickedListener(ToolTipView.OnToolTipViewClickedListener {
			tooltipView?.remove()
			showTutorialRefine()
		})
	}

	private fun showTutorialRefine() {
		val msg = getString(R.string.search_tutorial_refine)
		tooltipView = ToolTipHelper.showTooltip(msg,rootView.findViewById(R.id.tutorial_helper), toolTipRelativeLayout!!, activity)
		toolTipRelativeLayout?.visibility = View.VISIBLE

		toolTipRelativeLayout?.setOnClickListener {
			hideTutorials()
		}

		tooltipView?.setOnToolTipViewClickedListener(ToolTipView.OnToolTipViewClickedListener {
			hideTutorials()
		})
	}

	/**
	 * Both click paths of the refine step end here; storing the flag keeps startTutorials from
	 * showing the tutorial again.
	 */
	private fun hideTutorials() {
		tooltipView?.remove()
		toolTipRelativeLayout?.visibility = View.GONE
		GLSharedPreferences.setHasSeenSearchTutorial(true)
	}


	/**
	 *  Adapter for the recommended and top searches sections
	 */

	inner class GLRecommendedListAdapter : GLRecyclerSectionsAdapter() {

		inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
			val textView: TextView = v.findViewById(R.id.text) as TextView
		}

		/**
		 * Open base class so that onBindNormalViewHolder can treat both row kinds alike and read
		 * textView.
		 */
		inner open class NormalViewHolder(v: View) : RecyclerView.ViewHolder(v) {
			val textView: TextView = v.findViewById(R.id.text) as TextView
		}

		inner class RecommendedViewHolder(v: View) : NormalViewHolder(v) {
			val thumbnail: GLImageView = v.findViewById(R.id.thumbnail) as GLImageView
		}

		inner class TopViewHolder(v: View) : NormalViewHolder(v) {
		}

		override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
			val view = LayoutInflater.from(activity).inflate(R.layout.gl_header_recommended_list, parent, false)
			return HeaderViewHolder(view)
		}

		override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
			// Any view type other than the two known ones falls back to the top-search row layout.
			return if (viewType == RECOMMENDED_TYPE) {
				val view = LayoutInflater.from(activity).inflate(R.layout.gl_row_recommended_list, parent, false)
				RecommendedViewHolder(view)
			}
			else if (viewType == TOP_TYPE) {
				val view = LayoutInflater.from(activity).inflate(R.layout.gl_row_top_search_list, parent, false)
				TopViewHolder(view)
			}
			else {
				val view = LayoutInflater .from(activity).inflate(R.layout.gl_row_top_search_list, parent, false)
				TopViewHolder(view)
			}
		}


		override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, section: GLRecyclerSectionsAdapter.GLSection<*>) {
			(holder as HeaderViewHolder).textView.text = section.name.uppercase(java.util.Locale.getDefault())
		}

		override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder?, section: GLRecyclerSectionsAdapter.GLSection<*>, position: Int) {
			val viewHolder = holder as NormalViewHolder
			// The text is read when the row is clicked, so a recycled holder always searches for
			// the text it was last bound with.
			viewHolder.itemView.setOnClickListener({
				val searchParams = GLSearchParams()
				searchParams.query.add(viewHolder.textView.text.toString())
				GLNavigation.goToSearch(activity!!, searchParams)
			})

			// position is the index within the section's list; the !! throws if the section has no
			// list.
			val item = section.list!![position]

			if (holder is RecommendedViewHolder) {
				holder.textView.text = (item as GLRecommendedSearch).name

				var thumb : GLRemoteImageSizeClass? = null
				// A thumbnail is loaded only when both the image and its thumbnail exist;
				// otherwise clearing the controller removes an image left over from a recycled
				// row.
				if(item.getImage() != null)
					thumb = item.getImage()!!.getThumbnail()
				if(thumb != null)
				{
					holder.thumbnail.loadImage(thumb)
					// An aspect ratio of 1.0 makes the thumbnail square.
					holder.thumbnail.setAspectRatio(1.0f)
				}
				else
					holder.thumbnail.controller = null
			}
			else {
				// Top-search items are plain Strings; any other item type would fail this cast.
				viewHolder.textView.text = item as String
			}
		}


		override fun getNormalItemViewType(section: GLRecyclerSectionsAdapter.GLSection<*>, index: Int): Int {
			// The view type comes from comparing the section name with the localized title, so
			// renaming the recommended section would change its layout and its span size to those
			// of top searches.
			return if(section.name == getString(R.string.search_recommended))
				RECOMMENDED_TYPE
			else
				TOP_TYPE
		}

	}
}
