/*
 * Shows the user's closet as a grid of categories, with swipe-to-refresh and an empty-state panel.
 * onCreateView wires the views, draws whatever the closet lookup returns at once, and schedules a
 * refresh indicator. The lookup's callback then cancels that indicator, hides it, and redraws from
 * a fresh read when there was no error. Tapping a category sets shouldReloadData, so the next
 * onResume fetches again. The first resume adds a tutorial child fragment until the preference
 * says it was seen, and dismissing it with no categories switches to the Explore tab.
 */
package com.valnobex.gleam.core.fragments

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.activities.tutorials.GLClosetTutorialFragment
import com.valnobex.gleam.core.decorations.GLSimpleListDivider
import com.valnobex.gleam.core.interfaces.GLTabMenuInterface
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.widgets.GLImageView
import com.valnobex.gleam.core.widgets.GLSwipeRefreshLayout
import com.valnobex.gleam.models.GLCloset
import com.valnobex.gleam.models.GLClosetCategory
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.getThumbnail

import java.util.Locale
import kotlin.properties.Delegates

class GLClosetFragment : Fragment() {
    private val TAG = "GLClosetFragment";

    var tutorialFragment: GLClosetTutorialFragment? = null

    /**
     * Set by a category tap and cleared by the next onResume, which then reloads, so one tap
     * triggers one reload.
     */
    var shouldReloadData = false
    /**
     * notNull delegates throw IllegalStateException if read before onCreateView assigns them.
     */
    var layoutManager: GridLayoutManager by Delegates.notNull<GridLayoutManager>()
    var adapter: GLClosetCategoriesAdapter by Delegates.notNull<GLClosetCategoriesAdapter>()
    var swipeLayout: GLSwipeRefreshLayout by Delegates.notNull<GLSwipeRefreshLayout>()
    /**
     * Assigned only when a closet with categories is shown, which is also the only time rows, and
     * so the click handlers that read this, exist.
     */
    internal var currentCloset: GLCloset by Delegates.notNull<GLCloset>()
    var recyclerView: RecyclerView by Delegates.notNull<RecyclerView>()
    var emptyView: FrameLayout by Delegates.notNull<FrameLayout>()
    /**
     * Backs the delayed refresh indicator; getCloset clears all its pending callbacks once the
     * reply arrives.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.gl_fragment_look_list, container, false)
        rootView.tag = TAG;
        emptyView = rootView.findViewById(R.id.emptyView) as FrameLayout
        recyclerView = rootView.findViewById(R.id.recyclerView) as RecyclerView

        // The same dimension sets the divider thickness, so the outer padding matches the gaps
        // between cells; with clipping off, items scroll through the padding.
        val dividerPadding: Int = activity!!.resources.getDimension(R.dimen.list_divider_thickness).toInt()
        recyclerView.setPadding(dividerPadding, dividerPadding, dividerPadding, dividerPadding)
        recyclerView.setClipToPadding(false)

        setDividers(recyclerView)
        swipeLayout = rootView.findViewById(R.id.swipeLayout) as GLSwipeRefreshLayout

        // Column count comes from resources, so it can differ by screen configuration.
        layoutManager = GridLayoutManager(activity!!, activity!!.resources.getInteger(R.integer.closet_col_span))
        recyclerView.setLayoutManager(layoutManager)
        adapter = GLClosetCategoriesAdapter()
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The return value is ignored here; the refreshed data arrives through the
                // callback inside getCloset.
                this@GLClosetFragment.getCloset()
            }
        })

        // Draws the closet available right away; if that is null, updateCloset leaves the views as
        // they are.
        updateCloset(this.getCloset())

        // Show the refresh indicator shortly after the view is created, unless the reply came first
        handler.postDelayed(object : Runnable {
            override fun run() {
                this@GLClosetFragment.swipeLayout.showTopRefresh()
            }
        }, 100)
        return rootView
    }

    override fun onResume() {
        super.onResume()

        if (shouldReloadData) {
            shouldReloadData = false
            // The flag is cleared before fetching, so a later resume without a new tap does not
            // reload again.
            this.swipeLayout.showTopRefresh()
            this.getCloset()
        }

        // Once added, the tutorial stays in the child fragment manager while the tab is away.
        if (!GLSharedPreferences.hasSeenClosetTutorial() && tutorialFragment == null) {
            tutorialFragment = GLClosetTutorialFragment()
            childFragmentManager.beginTransaction().add(R.id.closet_container, tutorialFragment!!).commit()
            // commit() only schedules the transaction, so this listener is attached before the
            // tutorial is shown.
            tutorialFragment!!.onDismissListener = {
                if (this.tutorialFragment != null && tutorialFragment!!.isAdded) {
                    // With no categories the closet has nothing to show, so the user is sent to
                    // Explore.
                    if (this@GLClosetFragment.adapter.dataSet.count() == 0) {
                        (this@GLClosetFragment.activity as GLTabMenuInterface).selectMenuTab(GLTabMenuInterface.TAB_MENU.EXPLORE.position)
                    }
                }
            }
        }
    }
    /**
     * Asks for closet 0 and returns the immediate result; the callback hops to the UI thread and
     * is dropped if the fragment has no activity. On error only the indicator is hidden and the
     * current content stays.
     */
    fun getCloset(): GLCloset? {
        return GLCloset.findById(0){
            error ->
            activity?.runOnUiThread {
                // Cancels the pending 100 ms indicator so it cannot appear after the reply has
                // already been handled.
                handler.removeCallbacksAndMessages(null)
                swipeLayout.hideRefresh()
                if(error == null) {
                    // The one-argument lookup re-reads the closet after the callback reports
                    // success.
                    val closet = GLCloset.findById(0)
                    updateCloset(closet)
                }
            }
        }
    }

    /**
     * A null closet changes nothing. Zero categories clear the adapter and show the empty panel
     * but keep the previous currentCloset. getCategories() returning null throws.
     */
    internal fun updateCloset(closet: GLCloset?) {

            if (closet != null) {
                if (closet.getCategories()!!.count() == 0) {
                    showEmptyView()
                    adapter.dataSet = ArrayList<GLClosetCategory>()
                    adapter.notifyDataSetChanged()
                }
                else {
                    showList()
                    currentCloset = closet;
                    adapter.dataSet = closet.getCategories()!!;
                    adapter.notifyDataSetChanged();
                }
            }
    }

    private fun showList() {
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        // Restores full height after showEmptyView shrank the swipe layout.
        swipeLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun showEmptyView() {
        // Shrinks the swipe layout to 100 dp so the empty panel has room while pull-to-refresh
        // still works.
        swipeLayout.layoutParams.height = GLDimensionUtils.pxFromDP(activity!!, 100)

        // The empty layout is inflated only once; later calls reuse the child already added.
        if (emptyView.childCount == 0) {
            val view = LayoutInflater.from(activity!!).inflate(R.layout.gl_empty_closet, emptyView, false)
            emptyView.addView(view)
            emptyView.findViewById<View>(R.id.likeAwayButton).setOnClickListener {
                (this@GLClosetFragment.activity as GLTabMenuInterface).selectMenuTab(GLTabMenuInterface.TAB_MENU.EXPLORE.position)
            }
        }

        // INVISIBLE keeps the list's layout space, unlike GONE.
        recyclerView.visibility = View.INVISIBLE
        emptyView.visibility = View.VISIBLE
    }

    private fun setDividers(recyclerView: RecyclerView?) {
        recyclerView!!.addItemDecoration(GLSimpleListDivider(activity!!.resources.getDimension(R.dimen.list_divider_thickness).toInt()));
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Inner so rows can read the fragment's resources and currentCloset and set shouldReloadData.
     */
    inner class GLClosetCategoriesAdapter : RecyclerView.Adapter<GLClosetCategoriesAdapter.ViewHolder> {
        private val TAG:String = "ClosetCategoryAdapter"
        var dataSet: List<GLClosetCategory>;
        constructor(){
            dataSet = ArrayList<GLClosetCategory>();
        }
        constructor(categories: List<GLClosetCategory>){
            dataSet = categories;
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val name : TextView = v.findViewById(R.id.name) as TextView
            val items : TextView = v.findViewById(R.id.items) as TextView;
            val thumbnail : GLImageView = v.findViewById(R.id.thumbnail) as GLImageView
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            // create a new view
            val v = LayoutInflater
                    .from(viewGroup.context)
                    .inflate(R.layout.gl_row_closet_categories_list, viewGroup, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val category  = dataSet[position]
            // A category without a tag gets null text, which shows as empty.
            viewHolder.name.text = category.tag?.localizedName?.uppercase(Locale.getDefault());
            // A lookCount of 12 gives "12 " followed by the items string.
            viewHolder.items.text = category.lookCount.toString() + " " + resources.getString(R.string.items);

            // Uses the thumbnail of the first cover image; with no thumbnail the image view is
            // left unchanged.
            val thumbnail = category.getCoverImages()?.first()?.let { it.getThumbnail() };
            thumbnail?.let {
                viewHolder.thumbnail.loadUrl(it.urlString);
                viewHolder.thumbnail.aspectRatio = 1.0f
            }

            viewHolder.itemView.setOnClickListener{
                // Set before navigating so the closet reloads when the user comes back from the
                // detail screen.
                this@GLClosetFragment.shouldReloadData = true
                GLNavigation.goClosetDetailActivity(this@GLClosetFragment.activity, this@GLClosetFragment.currentCloset.getIdentifier(), category.tag?.identifier);
            }
        }
        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount() = dataSet.count()
    }
}
