/*
 * Flattens named sections into one RecyclerView position space, where each section takes one
 * header row followed by its items. Binding and view-type lookup share executeForType to map a
 * position back to a section and an item index. Subclasses create and bind header and normal rows.
 * Sections can be replaced, merged by name or cleared, and each change triggers a full data-set
 * refresh.
 */
package com.valnobex.gleam.core.adapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import kotlin.properties.Delegates

/**
 * The data sent to the adapter is expected to already be sectioned before receiving
 */
abstract class GLRecyclerSectionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The order of this list fixes the order of rows on screen.
     */
    private var sectionsList: ArrayList<GLSection<*>> = ArrayList()


    abstract fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder?
    abstract fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder?
    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, section: GLSection<*>)
    abstract fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder?, section: GLSection<*>, index: Int)
    abstract fun getNormalItemViewType(section: GLSection<*>, index: Int): Int


    /**
     * A null list still produces a header row, with no items after it.
     */
    class GLSection<T> {
        var list: List<T>? = null
        /**
         * Must be set before addSection compares names, since reading an unset value throws.
         */
        var name: String by Delegates.notNull()
    }

    private enum class ITEM_TYPE(val id: Int) {
        HEADER(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return if (viewType == ITEM_TYPE.HEADER.id) {
            onCreateHeaderViewHolder(parent, viewType)
        } else {
            onCreateNormalViewHolder(parent, viewType)
        }
    }

    /**
     * One row per header plus every item; for example, sections of sizes 2 and 0 give 2 + 2 = 4.
     */
    override fun getItemCount(): Int {
        var count = sectionsList.size
        for (section in sectionsList) {
            section.list?.let {
                count += it.size
            }
        }
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        executeForType(position, { section -> onBindHeaderViewHolder(holder, section) },
                { section, index -> onBindNormalViewHolder(holder, section, index)})
    }

    override fun getItemViewType(position: Int): Int {
        // Stays -1 only when the position falls past every section.
        var type = -1
        executeForType(position, { type = ITEM_TYPE.HEADER.id }, {section, index -> type = getNormalItemViewType(section, index) })
        return type
    }

    /**
     * With A (2 items) and B (1 item): position 0 is A's header, 1 is A index 0, 3 is B's header,
     * and 4 is B index 0.
     */
    private fun executeForType(position: Int, forHeader: (section: GLSection<*>) -> Unit, forNormal: (section: GLSection<*>, index: Int) -> Unit) {
        var currentPosition = position
        for (section in sectionsList) {
            if (currentPosition == 0) {
                forHeader(section)
                break
            }
            // Steps past this section's header before testing its items.
            currentPosition--
            section.list?.let {
                if (it.size > currentPosition) {
                    forNormal(section, currentPosition)
                    return
                }
                currentPosition -= it.size
            }
        }
    }

    fun setSections(sections: ArrayList<GLSection<*>>) {
        // Keeps the caller's list itself, so later addSection calls change that same list.
        sectionsList = sections
        notifyDataSetChanged()
    }

    /**
     * Expected to receive sections in the same order for index assignment
     */
    fun addSection(section: GLSection<*>, index: Int) {
        var sectionContained = false
        for (sectionInList in sectionsList) {
            // Every section with a matching name gets the new list, and the incoming object is not
            // inserted.
            if (sectionInList.name == section.name) {
                (sectionInList as GLSection<Any?>).list = section.list
                sectionContained = true
            }
        }

        var assignedIndex = index
        // An index past the end falls back to the front, while an index equal to size appends.
        if (sectionsList.size < index) {
            assignedIndex = 0
        }

        if (!sectionContained) {
            sectionsList.add(assignedIndex, section)
        }
        notifyDataSetChanged()
    }

    fun clearSections() {
        sectionsList = ArrayList()
        notifyDataSetChanged()
    }


}
