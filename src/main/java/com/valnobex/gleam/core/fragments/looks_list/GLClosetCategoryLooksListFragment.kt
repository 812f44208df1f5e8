/*
 * Shows the looks of one category within one closet, built on GLBaseLooksListFragment. onCreate
 * sets the tap handler that opens a look's detail, and getLooks loads a page of looks through
 * GLStream. onResume and onDestroy attach and detach a Realm change listener that re-reads the
 * closet and category after database changes. Because that listener can replace closet and
 * category, later taps and loads use the refreshed objects.
 */
package com.valnobex.gleam.core.fragments.looks_list

import android.os.Bundle
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.models.GLCloset
import com.valnobex.gleam.models.GLClosetCategory
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.getLooksForClosetCategory
import com.valnobex.gleam.models.queries.typeForClosetCategory
import io.realm.RealmChangeListener

class GLClosetCategoryLooksListFragment(
    var closet: GLCloset? = null,
    var category: GLClosetCategory? = null) : GLBaseLooksListFragment() {

    var onRealmChangeListener: RealmChangeListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The handler gets a list position and looks it up in the adapter's data. It navigates
        // only when both closet and category are set.
        listClickListener = {
            val look = this.adapter.dataSet[it]

            closet?.let {
                category?.let {
                    GLNavigation.goToLookDetail(activity,
                        look.identifier, GLStream.typeForClosetCategory(closet?.getIdentifier(), category!!.tag?.identifier))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Removing the previous listener first keeps repeated resumes from stacking listeners on
        // the shared realm.
        onRealmChangeListener?.let {
            GLApplication.realm.removeChangeListener(it)
        }
        // The ids are captured now, and -1 stands in when there is no closet, so later lookups use
        // these values.
        val closetId = closet?.getIdentifier() ?: -1
        val categoryId = category?.tag?.identifier

        onRealmChangeListener = object : RealmChangeListener {
            override fun onChange() {
                closet = GLCloset.findById(closetId)
                // This is null only when the closet or its category list is null. An empty match
                // list stays open and keeps the old category.
                val exists = closet?.getCategories()?.filter { it?.tag?.identifier == categoryId}

                if (exists != null) {

                    val matchingCategories = closet?.getCategories()?.filter { it?.tag?.identifier == categoryId}
                    if (matchingCategories != null && matchingCategories.isNotEmpty()) {
                        category = matchingCategories.first()
                    }
                } else {
                    // The closet or its categories are gone, so close the screen
                    activity.finish()
                }
            }
        }

        GLApplication.realm.addChangeListener(onRealmChangeListener)
    }

    override fun onDestroy() {
        GLApplication.realm.removeChangeListener(onRealmChangeListener)
        onRealmChangeListener = null
        super.onDestroy()
    }

    /**
     * Returns null without loading when either the closet or the category is unset.
     */
    override fun getLooks(): List<GLLook>? {
        closet?.let {
            category?.let {

                return GLStream.getLooksForClosetCategory(
                    closet!!.getIdentifier(), category!!.tag?.identifier,
                    page, per_page) {
                    // The callback's work is posted to the UI thread and is skipped when the
                    // fragment has no activity.
                    this.activity?.runOnUiThread {
                        this.swipeLayout.hideRefresh()
                        if (it === null) {
                            // When the callback argument is null, the stream is read again without
                            // page arguments and its looks replace the list.
                            val stream = GLStream.getLooksForClosetCategory(closet!!.getIdentifier(), category!!.tag?.identifier)

                            this.updateLooks(stream?.looks)
                        }
                    }
                }?.looks
            }
        }

        return null
    }

    override fun getStreamContext(): String {
        return "Closet"
    }

    // Destroy -----------------------------------
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
