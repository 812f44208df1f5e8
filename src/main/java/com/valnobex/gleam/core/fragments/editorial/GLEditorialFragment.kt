/*
 * Shows a paged, pull-to-refresh list of editorials, where the first row is a larger header with a
 * full cover image and the rest are thumbnail rows. Paging state (page, loadMoreOnBottom) is
 * shared by the refresh listener, the scroll listener and the fetch callback in getEditorials. On
 * success that callback replaces the adapter's rows, on the UI thread, with the result of the
 * argument-less GLEditorial.findAll(). The notNull properties only hold values once onCreateView
 * has assigned them.
 */
package com.valnobex.gleam.core.fragments.editorial

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.view_models.editorials.GLEditorialListViewModel
import com.valnobex.gleam.core.widgets.GLImageView
import com.valnobex.gleam.core.widgets.GLSwipeRefreshLayout
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.queries.findAll

import kotlin.properties.Delegates

class GLEditorialFragment : Fragment() {

    /**
     * Reading any of these notNull properties before onCreateView assigns them throws, so update
     * and checkForBottomAndLoadMore must not run earlier.
     */
    var layoutManager: LinearLayoutManager by Delegates.notNull()
    var adapter: GLEditorialsListAdapter by Delegates.notNull()
    var swipeLayout: GLSwipeRefreshLayout by Delegates.notNull()
    private val handler = Handler()

    /**
     * The bounds check drops clicks whose adapterPosition is -1 or outside the list. Position 0
     * passes true, matching the header row.
     */
    var onListClickListener: (position: Int) -> Unit = { position ->
        if (position >= 0 && position < adapter.dataSet.size) {
            val editorial = adapter.dataSet[position]
            GLNavigation.goToEditorialDetail(activity, editorial.model, position == 0)
        }
    }

    // lists

    fun update() {
        // Re-renders from the models already held, without fetching.
        updateEditorials(adapter.dataSet.map { it.model })
    }


    /**
     * A null list, which getEditorials may return, leaves the adapter untouched.
     */
    fun updateEditorials(editorials: List<GLEditorial>?) {
        editorials?.let {
            adapter.dataSet = it.map { GLEditorialListViewModel(it) }
            adapter.notifyDataSetChanged()
        }
    }

    var page: Int = 1
    var loadMoreOnBottom = true
    /**
     * With 20 items, loading starts once the last visible position exceeds 16, that is, when
     * position 17 appears.
     */
    val loadMoreThreshold = 4

    fun checkForBottomAndLoadMore() {
        val totalItemCount = adapter.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (lastVisibleItem > totalItemCount - loadMoreThreshold) {
            // Skipping while refreshing keeps a second page request from starting while one is
            // pending, so page advances only once per request.
            if (!swipeLayout.isRefreshing) {
                page += 1
                swipeLayout.showBottomRefresh()
                getEditorials()
            }
        }
    }

    // Fragment API

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.gl_fragment_editorial, container, false)

        val recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
        swipeLayout = view.findViewById(R.id.swipeLayout) as GLSwipeRefreshLayout

        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = GLEditorialsListAdapter()
        recyclerView.adapter = adapter

        // Pull-to-refresh restarts at the first page and re-enables bottom loading.
        swipeLayout.setOnRefreshListener {
            page = 1
            loadMoreOnBottom = true
            getEditorials()
        }

        recyclerView.addOnScrollListener( object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (loadMoreOnBottom) {
                    checkForBottomAndLoadMore()
                }
            }
        })

        // Load the editorial list
        updateEditorials(getEditorials())

        // The 100 ms delay means the callback's removeCallbacksAndMessages can cancel this spinner
        // if data arrives quickly.
        handler.postDelayed({ swipeLayout.showTopRefresh() }, 100)

        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns findAll(page)'s immediate result and later receives moreRemaining and error through
     * the callback. loadMoreOnBottom is set before switching threads, and the UI work is skipped
     * when the fragment has no activity.
     */
    internal fun getEditorials() : List<GLEditorial>? {
        return GLEditorial.findAll(page) { moreRemaining, error ->

            loadMoreOnBottom = moreRemaining

            this.activity?.runOnUiThread {
                handler.removeCallbacksAndMessages(null)
                swipeLayout.hideRefresh()
                if (error == null) {
                    updateEditorials(GLEditorial.findAll())
                    // After the first page, checks again so that a list too short to scroll still
                    // loads the next page.
                    if (page == 1) {
                        checkForBottomAndLoadMore()
                    }
                }
            }
        }
    }

    inner class GLEditorialsListAdapter(var dataSet: List<GLEditorialListViewModel> = arrayListOf()) :
            RecyclerView.Adapter<GLEditorialsListAdapter.ViewHolder>() {

        /**
         * Only position 0 gets this type, see getItemViewType.
         */
        private var TYPE_HEADER = 0
        private val TYPE_ROW = 1

        override fun getItemCount() = dataSet.size

        override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_ROW

        inner class ViewHolder(v : View): RecyclerView.ViewHolder(v) {

            val infoTextView : TextView = v.findViewById(R.id.info_text) as TextView
            val dateTextView : TextView = v.findViewById(R.id.date_text) as TextView
            val thumbnail : GLImageView = v.findViewById(R.id.thumbnail) as GLImageView

        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

            val holder: ViewHolder = if (viewType == TYPE_HEADER) {
                val v = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.gl_row_editorials_list_header, viewGroup, false)
                ViewHolder(v)
            } else {
                val v = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.gl_row_editorials_list, viewGroup, false)
                ViewHolder(v)
            }

            // adapterPosition is read at click time, not at bind time, so it stays current after
            // the data changes.
            holder.itemView.setOnClickListener { onListClickListener(holder.adapterPosition) }

            return holder
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            val editorial = dataSet[position]

            viewHolder.infoTextView.text = editorial.title
            viewHolder.dateTextView.text = editorial.date

            // The header row loads the full cover, while other rows load the thumbnail.
            if (position == 0) {
                viewHolder.thumbnail.loadFullAndSetPosition(editorial.coverLook)
            } else {
                viewHolder.thumbnail.loadThumbAndSetPosition(editorial.coverLook)
            }
        }
    }

}
