/*
 * Shows an editorial's detail screen as a looks list topped by a custom header with a full-screen
 * first block, a cover image, texts and a four-image grid. onCreate inflates the header and hands
 * it to the parent list. onCreateView then sizes it, hooks scroll tracking and seen-look
 * reporting, and binds it. While the fragment is resumed, any Realm change reloads the editorial
 * by editorialId, rebuilds viewModel, rebinds the header and refreshes the list, whose rows come
 * from getLooks. Clicks on the cover, a grid image or a row open look detail along with the
 * editorial's full id list.
 */
package com.valnobex.gleam.core.fragments.editorial

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.analytics.GLEventTracker
import com.valnobex.gleam.core.analytics.trackActionEditorialScroll
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.core.sessions.GLCurrentSession
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.view_models.editorials.GLEditorialDetailViewModel
import com.valnobex.gleam.core.widgets.GLImageView
import com.valnobex.gleam.models.GLEditorial
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.queries.findById
import io.realm.RealmChangeListener
import kotlin.properties.Delegates

class GLEditorialDetailFragment : GLLooksListFragment() {

    /**
     * Stays null until refreshEditorial finds the editorial; while it is null the header is left
     * unbound and getLooks returns null.
     */
    var viewModel : GLEditorialDetailViewModel? = null
    /**
     * While this holds -1, refreshEditorial does nothing.
     */
    var editorialId = -1
    /**
     * Reading this before onCreate assigns it throws, so onCreateView depends on onCreate having
     * run first.
     */
    var editorialHeaderViewHolder: EditorialHeaderViewHolder by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.gl_header_editorial_detail, null) as LinearLayout
        editorialHeaderViewHolder = EditorialHeaderViewHolder(view)
        // Handing the header to the parent list makes it show above the looks.
        headerView = editorialHeaderViewHolder.headerView
    }

    //Track Edito Detail scroll

    var hasTrackedScroll = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The first header block fills the screen below the status bar and the action bar
        val windowHeight = GLDimensionUtils.getWindowHeight(activity)
        val actionBarHeight = GLDimensionUtils.getActionBarHeight(activity)
        val statusBarHeight = GLDimensionUtils.getStatusBarHeight(activity)
        // For example, a 1920 px window with a 72 px status bar and a 168 px action bar gives a
        // 1680 px first block.
        val firstItemHeight = windowHeight - (statusBarHeight + actionBarHeight)
        val layoutParameters = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstItemHeight)
        editorialHeaderViewHolder.firstContentLinearLayout.layoutParams = layoutParameters

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // The flag is set before tracking, so the scroll event fires at most once per
                // fragment instance.
                if (!hasTrackedScroll) {
                    hasTrackedScroll = true
                    GLEventTracker.trackActionEditorialScroll()
                }
            }
        })

        // The listener receives an adapter position and records the look at that position as seen.
        listItemSeenListener = {
            val seenLook = adapter.dataSet[it]
            GLCurrentSession.addLookSeenInStream(seenLook)
        }

        setupHeaderView()

        // Handler() binds to the current thread's looper, so the indicator is hidden 150 ms later
        // on that thread.
        Handler().postDelayed({ swipeLayout.hideRefresh() }, 150)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Any change anywhere in the shared Realm triggers a reload of this editorial.
        GLApplication.realm.addChangeListener {
            refreshEditorial()
        }
    }

    override fun onPause() {
        super.onPause()
        // This removes every listener registered on the shared Realm, not only the one added in
        // onResume.
        GLApplication.realm.removeAllChangeListeners()
    }

    fun refreshEditorial() {
        if (editorialId != -1) {
            // The work is posted to the UI thread, and the isAdded check skips it if the fragment
            // has left its activity by the time it runs.
            activity?.runOnUiThread {
                if (isAdded && !isDetached) {
                    val editorial = GLEditorial.findById(editorialId)
                    editorial?.let {
                        viewModel = GLEditorialDetailViewModel(editorial)
                        setupHeaderView()
                        refreshData()
                    }
                }
            }
        }
    }

    override fun getLooks(): List<GLLook>? {
        // Because the list asks for data here, each reload also ends the refresh indicator.
        swipeLayout.hideRefresh()
        return viewModel?.looks
    }

    fun setupHeaderView() {
        viewModel?.let { editorialHeaderViewHolder.setupWithEditorial(it) }

        // Row clicks pass the editorial's full id list so look detail gets every id along with the
        // tapped one.
        listClickListener = {
            val look = adapter.dataSet[it]
            GLNavigation.goToEditorialLookDetail(activity, look.identifier, getLookIds())
        }

        editorialHeaderViewHolder.coverImageview.setOnClickListener {
            viewModel?.model?.coverLook?.identifier?.let { GLNavigation.goToEditorialLookDetail(activity, it, getLookIds()) }
        }

        editorialHeaderViewHolder.gridImages.forEachIndexed { index, glImageView ->
            if (index < viewModel?.model?.inspirationalLooks?.size ?: 0) {
                glImageView.setOnClickListener {
                    viewModel?.model?.inspirationalLooks?.get(index)?.identifier?.let { GLNavigation.goToEditorialLookDetail(activity, it, getLookIds()) }
                }
            }
        }
    }

    internal fun getLookIds(): ArrayList<Int> {
        // Falls back to an empty list when there is no viewModel.
        return viewModel?.model?.getLooksIds() ?: arrayListOf()
    }

    inner class EditorialHeaderViewHolder(val headerView: LinearLayout) {
        val firstContentLinearLayout: LinearLayout = headerView.findViewById(R.id.first_content) as LinearLayout
        val coverImageview: GLImageView = headerView.findViewById(R.id.cover_imageview) as GLImageView
        val mainSubtitleTextView: TextView = headerView.findViewById(R.id.main_subtitle_textview) as TextView
        val mainDateTextView: TextView = headerView.findViewById(R.id.main_date_textview) as TextView
        val secondTitleTextView: TextView = headerView.findViewById(R.id.second_title_textview) as TextView
        val secondSubtitleTextView: TextView = headerView.findViewById(R.id.second_subtitle_textview) as TextView
        val gridImages = arrayOf(headerView.findViewById(R.id.grid_1_imageview) as GLImageView, headerView.findViewById(R.id.grid_2_imageview) as GLImageView, headerView.findViewById(R.id.grid_3_imageview) as GLImageView, headerView.findViewById(R.id.grid_4_imageview) as GLImageView)

        fun setupWithEditorial(viewModel: GLEditorialDetailViewModel) {
            coverImageview.loadFullAndSetPosition(viewModel.coverLook)
            mainSubtitleTextView.text = viewModel.mainSubtitle
            mainDateTextView.text = viewModel.date
            secondTitleTextView.text = viewModel.secondTitle
            secondSubtitleTextView.text = viewModel.secondText
            // At most four looks are shown and any extras are ignored; with fewer looks, the
            // remaining images keep whatever they showed before.
            viewModel.gridImages?.let { editorialGridLooks ->
                for (i in gridImages.indices) {
                    if (i < editorialGridLooks.size) {
                        gridImages[i].loadThumbAndSetPosition(editorialGridLooks[i])
                    }
                }
            }
        }
    }
}
