/*
 * Builds a scrollable set of collapsible filter sections (gender, category, style, color, price
 * tier and listing type) and keeps a shared GLSearchParams in step with the toggle buttons inside
 * them. onCreateView appends each section to the wrapper layout in a fixed order; every section is
 * made by getOrUpdateTagTypeView, which lays items out in a table and finds an existing section
 * again by its title tag. Each toggle adds or removes its item from searchParams and notifies the
 * listener. Every tag toggle also schedules a rebuild of the category section, so categories
 * follow the selected genders.
 */
package com.valnobex.gleam.core.fragments.search

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.ToggleButton

import com.andexert.expandablelayout.library.ExpandableLayout
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.GLConfiguration
import com.valnobex.gleam.R
import com.valnobex.gleam.core.utils.GLDimensionUtils
import com.valnobex.gleam.core.utils.GLViewUtils
import com.valnobex.gleam.core.widgets.GLButton
import com.valnobex.gleam.models.GLPriceTier
import com.valnobex.gleam.models.GLSearchParams
import com.valnobex.gleam.models.GLTag
import com.valnobex.gleam.models.GLTagNode
import com.valnobex.gleam.models.queries.findAll
import com.valnobex.gleam.models.queries.findFirstLevelTags
import com.valnobex.gleam.models.queries.findByName
import com.valnobex.gleam.models.queries.findByTypeId
import com.valnobex.gleam.models.queries.getChildTags
import com.valnobex.gleam.models.queries.getNodes

import kotlin.properties.Delegates

/**
 * A fragment to help the user select filters for a search
 * <br>
 * <ul>
 * <li>Gender</li>
 * <li>Category</li>
 * <li>Style</li>
 * <li>Color</li>
 * <li>Price Tier</li>
 * <li>Type</li>
 * </ul>
 *
 * */
class GLFilterFragment(val searchParams: GLSearchParams) : Fragment()
{
    /**
     * Gets onFilterChanged after every toggle change and onFilterFinished when the go button is
     * pressed, both with the same searchParams object.
     */
    var listener: OnFilterListener? = null
    /**
     * Assigned in onCreateView before any section is built, because getOrUpdateTagTypeView
     * searches this layout for existing sections; Delegates.notNull throws if it is read earlier.
     */
    var wrapper: LinearLayout by Delegates.notNull()
    var goButton: GLButton by Delegates.notNull()
    /**
     * Read only in onCreateView, so showGoButton(false) has effect only if called before the view
     * is created.
     */
    var showGoButton: Boolean = true

    /**
     * Compared with GLTag.tagTypeId and passed to findByTypeId to pick each section's tags.
     */
    val GENDER_TYPE_ID = 1
    val CATEGORY_TYPE_ID = 2
    val COLOR_TYPE_ID = 3
    val STYLE_TYPE_ID = 4

    /**
     * Looked up once when the fragment is constructed; the first tag named "Accessories", or null,
     * in which case every accessory step in getCategoriesView is skipped.
     */
    val accessoriesTag = GLTag.findByName("Accessories", GLApplication.realm)?.first()

    /**
     * Starts with empty search params, so no toggle is checked at first.
     */
    constructor() : this(GLSearchParams())

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.gl_fragment_filter, container, false)

        wrapper = view.findViewById(R.id.wrapper) as LinearLayout
        goButton = view.findViewById(R.id.go) as GLButton

        // Each call finds no section under its title yet, so it builds a new one that is appended
        // here in this order.
        wrapper.addView(getGendersView())
        wrapper.addView(getCategoriesView())
        wrapper.addView(getStylesView())
        wrapper.addView(getColorsView())
        wrapper.addView(getPricesView())
        wrapper.addView(getTypeView())

        // Must run after the sections are added, since it walks the wrapper's children.
        openExpandableLayouts()

        goButton.setOnClickListener {
            listener?.onFilterFinished(searchParams)
        }

        if(!showGoButton)
        {
            goButton.visibility = View.GONE
        }

        return view
    }

    fun showGoButton(show: Boolean)
    {
        showGoButton = show
    }

    /**
     * Unlike the other sections, gender opens itself 300 ms after being built on every device,
     * three toggles per row.
     */
    private fun getGendersView(): View
    {
        val genders = GLTag.findByTypeId(GENDER_TYPE_ID, GLApplication.realm)

        val title = getString(R.string.gender)

        val wrapper = getOrUpdateTagTypeView(genders, title, 3, true)
        {
            gender ->
            getToggleButton(gender.localizedName, gender)
        }

        Handler().postDelayed({
            wrapper.show()
        }, 300)

        return wrapper
    }

    private fun getColorsView(): View
    {
        // Drops the tag whose English name is "Prints" and sorts the rest by localized name; a
        // null query result gives an empty section.
        val colors = GLTag.findByTypeId(COLOR_TYPE_ID, GLApplication.realm)
                            ?.filter { it.nameEn != "Prints" }
                            ?.sortedBy { it.localizedName }

        val title = getString(R.string.search_colors)

        // Four swatches per row and no dividers, which also removes the content wrapper's
        // background.
        return getOrUpdateTagTypeView(colors, title, 4, false)
        {
            color ->
            getColorPicker(color.localizedName, color.nameEn, color)
        }
    }

    private fun getStylesView(): View
    {
        val styles = GLTag.findByTypeId(STYLE_TYPE_ID, GLApplication.realm)
                            ?.sortedBy { it.localizedName }

        val title = getString(R.string.search_styles)

        return getOrUpdateTagTypeView(styles, title, 3, true)
        {
            style ->
            getToggleButton(style.localizedName, style)
        }
    }

    /**
     * With genders selected, it collects those genders' child tags of category type, deduplicated,
     * then appends accessory children whose node's parent tag is a selected gender. With none
     * selected it uses first-level categories plus Accessories' children. Either list is re-sorted
     * by localized name at the end, then drawn into the existing or a new section. For example, if
     * Women and Men both have the child Shoes, Shoes appears once.
     */
    internal fun getCategoriesView(): View
    {
        var categories: ArrayList<GLTag>? = null

        val genderCategories = searchParams.genderTags()

        if(genderCategories.size > 0)
        {
            val genderChildren = ArrayList<GLTag>()

            // get children
            for(genderCat in genderCategories)
            {
                // A null child list adds nothing for that gender.
                genderCat.getChildTags(GLApplication.realm)?.forEach {
                    if(it.tagTypeId == CATEGORY_TYPE_ID)
                        genderChildren.add(it)
                }
            }

            // uniqueTags returns tags in hash map order, so ordering is left to the sort further
            // down.
            categories = uniqueTags(genderChildren).toCollection(ArrayList())

            // now get accessories too
            val allAccessoryNodes = ArrayList<GLTag>()

            accessoriesTag?.let {
                tag ->

                val accessories = tag.getNodes(GLApplication.realm)

                accessories?.forEach {
                    node ->

                    // if the node's parent is in the list of genders we got....
                    if(genderCategories.contains(node.getParent()?.getTag()))
                    {
                        node.children.forEach {
                            child ->
                            child.getTag()?.let { allAccessoryNodes.add(it) }
                        }
                    }
                }
            }

            // filter the dupes
            val allAccessories = uniqueTags(allAccessoryNodes).sortedBy { it.localizedName }

            // categories is non-null here because it was assigned above in this branch.
            categories.addAll(allAccessories)
        }
        else // get categories of all kinds if no genders selected
        {
            // With no gender selected, the list is the first-level categories plus the direct
            // children of Accessories, each child once though it sits under several Accessories.
            categories = GLTagNode.findFirstLevelTags(CATEGORY_TYPE_ID, GLApplication.realm)?.toCollection(ArrayList())
            accessoriesTag?.let {
                it.getChildTags(GLApplication.realm)?.let {
                    childTags ->
                    categories?.addAll(uniqueTags(childTags))
                }
            }
        }

        // This sort sets the final order, so accessories end up mixed with other categories by
        // name. A null categories list gives a section with a title and no rows.
        val sortedCategories = categories?.sortedBy { it.localizedName }

        val title = getString(R.string.search_categories)

        return getOrUpdateTagTypeView(sortedCategories, title, 3, true)
        {
            category ->
            getToggleButton(category.localizedName, category)
        }
    }

    private fun getPricesView(): View
    {
        // Price tiers are toggled and looked up in searchParams as items of their own, labelled by
        // name.
        val prices = GLPriceTier.findAll(GLApplication.realm)

        val title = getString(R.string.search_prices)

        return getOrUpdateTagTypeView(prices, title, 3, true)
        {
            price ->
            getToggleButton(price.name, price)
        }
    }

    /**
     * Maps two mutually exclusive toggles onto the three states of searchParams.buyable: true for
     * buyable, false for blog, null for neither. These toggles notify the listener but, unlike tag
     * toggles, do not schedule a category rebuild.
     */
    private fun getTypeView(): View
    {
        val buyable = getString(R.string.search_buyable)
        val blog = getString(R.string.explore_blog)

        val buyableToggle = LayoutInflater.from(context).inflate(R.layout.gl_widget_toggle, null, false) as ToggleButton
        buyableToggle.text = buyable
        buyableToggle.textOn = buyable
        buyableToggle.textOff = buyable

        val blogToggle = LayoutInflater.from(context).inflate(R.layout.gl_widget_toggle, null, false) as ToggleButton
        blogToggle.text = blog
        blogToggle.textOn = blog
        blogToggle.textOff = blog

        // When buyable is null both toggles start unchecked.
        searchParams.buyable?.let {
            buyable ->
            buyableToggle.isChecked = buyable
            blogToggle.isChecked = !buyable
        }

        // Example: buyable is true and the user checks the blog toggle; buyable becomes false, and
        // the buyable toggle is unchecked with its listener detached, so it does not reset buyable
        // to null or notify a second time. Unchecking the checked toggle sets buyable to null.
        val checkedChangeListener = object: CompoundButton.OnCheckedChangeListener
        {
            override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean)
            {
                if(checked)
                {
                    if(compoundButton == buyableToggle)
                    {
                        searchParams.buyable = true
                        blogToggle.setOnCheckedChangeListener(null)
                        blogToggle.isChecked = false
                        blogToggle.setOnCheckedChangeListener(this)
                    }
                    else
                    {
                        searchParams.buyable = false
                        buyableToggle.setOnCheckedChangeListener(null)
                        buyableToggle.isChecked = false
                        buyableToggle.setOnCheckedChangeListener(this)
                    }
                }
                else
                {
                    searchParams.buyable = null
                }

                listener?.onFilterChanged(searchParams)
            }
        }

        buyableToggle.setOnCheckedChangeListener(checkedChangeListener)
        blogToggle.setOnCheckedChangeListener(checkedChangeListener)

        val title = getString(R.string.search_type)

        // The items are already views, so the content function returns each one unchanged, two per
        // row.
        return getOrUpdateTagTypeView(listOf(buyableToggle, blogToggle), title, 2, true)
        {
            item -> item
        }
    }



    /**
     * Finds the section whose tag equals title inside the fragment's wrapper. If there is none, it
     * inflates a new one whose table the caller must add to the layout. Otherwise it empties that
     * section's table and refills it in place, so the returned view can be ignored. Titles must be
     * distinct, or two sections would share one table.
     */
    private fun <T> getOrUpdateTagTypeView(items: List<T>?, title: String, numItemsPerRow: Int, showDividers: Boolean, displayContent: (T) -> View): ExpandableLayout
    {
        var expandableView = wrapper.findViewWithTag(title) as ExpandableLayout?
        val tableLayout: TableLayout

        if(expandableView == null) // create one
        {
            expandableView = getExpandableLayout(title)
            expandableView.tag = title
            // This local wrapper is the content area inside the section, not the fragment's
            // wrapper field.
            val wrapper = expandableView.contentLayout.findViewById(R.id.wrapper) as LinearLayout
            tableLayout = TableLayout(context)
            // This tag lets the update branch find the table again when the section is rebuilt.
            tableLayout.tag = "table"
            tableLayout.isStretchAllColumns = true
            if(showDividers)
            {
                tableLayout.showDividers = TableLayout.SHOW_DIVIDER_MIDDLE
                tableLayout.dividerDrawable = GLViewUtils.getDrawable(context, R.drawable.table_divider_vertical)
            }
            else
            {
                GLViewUtils.removeBackground(wrapper)
            }
            wrapper.addView(tableLayout)

            // The cast holds only because the table was just added to a LinearLayout, which gave
            // it LinearLayout.LayoutParams.
            val params = tableLayout.layoutParams as LinearLayout.LayoutParams
            params.topMargin = GLDimensionUtils.pxFromDP(context, 1)
        }
        else // update table
        {
            tableLayout = expandableView.contentLayout.findViewWithTag("table") as TableLayout
            tableLayout.removeAllViews()
        }

        // A new row starts at every multiple of perRow; for example seven items at three per row
        // give rows of 3, 3 and 1.
        val perRow = numItemsPerRow
        var count = 0

        var tableRow: TableRow? = null

        items?.forEach {
            item ->

            if(count % perRow == 0) // create a new row
            {
                tableRow = TableRow(context)
                tableLayout.addView(tableRow)
                tableRow?.showDividers = TableRow.SHOW_DIVIDER_MIDDLE

                if(showDividers)
                {
                    tableRow?.dividerDrawable = GLViewUtils.getDrawable(context, R.drawable.table_divider_horizontal)
                }

                tableRow?.setBackgroundColor(Color.WHITE)

                // The weight sum stays perRow even on a short last row, so a lone item takes one
                // third of the width, not all of it.
                tableRow?.weightSum = perRow.toFloat()
            }

            val contentView = displayContent(item)
            tableRow?.addView(contentView)

            (contentView.layoutParams as TableRow.LayoutParams).weight = 1f
            (contentView.layoutParams as TableRow.LayoutParams).width = 0
            (contentView.layoutParams as TableRow.LayoutParams).height = TableRow.LayoutParams.MATCH_PARENT

            count++
        }

        return expandableView
    }

    private fun getExpandableLayout(title: String): ExpandableLayout
    {
        // The header's title view shows the section name; the same string also serves as the
        // section's lookup tag.
        val layout = LayoutInflater.from(context).inflate(R.layout.gl_expandable_view, null, false) as ExpandableLayout
        (layout.headerLayout.findViewById(R.id.title) as TextView).text = title

        return layout
    }

    private fun getToggleButton(title: String, item: Any): ToggleButton
    {
        val toggle = LayoutInflater.from(context).inflate(R.layout.gl_widget_toggle, null, false) as ToggleButton

        configureToggle(toggle, title, item)

        return toggle
    }

    /**
     * Resource names come from the English name; for example "Light-Blue" looks for drawable
     * light_blue, then color gleam_light_blue. A drawable is preferred, the color is drawn as a 30
     * dp oval, and with neither the image stays empty. getIdentifier returns 0 when a name is not
     * found, hence the checks against 0.
     */
    private fun getColorPicker(title: String, unLocalizedName: String, item: Any): View
    {
        val viewWrapper = LayoutInflater.from(context).inflate(R.layout.gl_widget_color_picker, null, false)
        val toggle = viewWrapper.findViewById(R.id.toggle) as ToggleButton
        val imageView = viewWrapper.findViewById(R.id.image) as ImageView

        configureToggle(toggle, title, item)

        val imageResourceName = toResourceName(unLocalizedName, null)
        val colorResourceName = toResourceName(unLocalizedName, "gleam")

        val imageResId = resources.getIdentifier(imageResourceName, "drawable", context.packageName)
        val colorResId = resources.getIdentifier(colorResourceName, "color", context.packageName)

        if(imageResId > 0)
        {
            imageView.setImageResource(imageResId)
        }
        else if(colorResId > 0)
        {
            val drawable = ShapeDrawable()
            drawable.shape = OvalShape()

            // SRC_ATOP paints the color over the oval's own pixels, tinting the circle and leaving
            // its outside transparent.
            drawable.setColorFilter(resources.getColor(colorResId), PorterDuff.Mode.SRC_ATOP)
            drawable.intrinsicWidth = GLDimensionUtils.pxFromDP(context, 30)
            drawable.intrinsicHeight = GLDimensionUtils.pxFromDP(context, 30)
            imageView.setImageDrawable(drawable)
        }

        return viewWrapper
    }

    /**
     * Sets the initial checked state before attaching the listener, so restoring a selection does
     * not add the item again or notify anyone.
     */
    private fun configureToggle(toggle: ToggleButton, title: String, item: Any)
    {
        toggle.text = title
        toggle.textOn = title
        toggle.textOff = title

        if(searchParams.contains(item))
        {
            toggle.isChecked = true
        }

        toggle.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener
        {
            override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean)
            {
                if(checked)
                {
                    // searchParams decides from the item's own type which filter set receives it.
                    searchParams.add(item)
                }
                else
                {
                    searchParams.remove(item)
                }

                // Every filter change rebuilds the category section 200 ms later from the current
                // gender tags, unless the fragment has left its activity by then. Because that
                // section already exists under its title, the returned view can be discarded.
                Handler().postDelayed({
                    if(isAdded)
                        getCategoriesView()
                }, 200)

                listener?.onFilterChanged(searchParams)
            }
        })

        // The toggle keeps its item as its view tag.
        toggle.tag = item
    }

    private fun <T> addEachToTable(items: Iterable<T>, tableLayout: TableLayout, numItemsPerRow: Int, showDividers: Boolean, displayContent: (T) -> View)
    {
        val perRow = numItemsPerRow
        var count = 0

        var tableRow: TableRow? = null

        items.forEach {
            item ->

            if(count % perRow == 0) // create a new row
            {
                tableRow = TableRow(context)
                tableLayout.addView(tableRow)
                tableRow?.showDividers = TableRow.SHOW_DIVIDER_MIDDLE

                if(showDividers)
                {
                    tableRow?.dividerDrawable = GLViewUtils.getDrawable(context, R.drawable.table_divider_horizontal)
                }

                tableRow?.setBackgroundColor(Color.WHITE)

                tableRow?.weightSum = perRow.toFloat()
            }

            val contentView = displayContent(item)
            tableRow?.addView(contentView)

            (contentView.layoutParams as TableRow.LayoutParams).weight = 1f
            (contentView.layoutParams as TableRow.LayoutParams).width = 0
            (contentView.layoutParams as TableRow.LayoutParams).height = TableRow.LayoutParams.MATCH_PARENT

            count++
        }
    }

    /**
     * Opens every section on tablets only, each 300 ms later. The gender section has already
     * posted its own show as well. The type check also skips a null child.
     */
    private fun openExpandableLayouts()
    {
        if (GLConfiguration.isTablet(context))
        {
            for(i in 0..wrapper.childCount)
            {
                val view = wrapper.getChildAt(i)
                if(view is ExpandableLayout)
                {
                    Handler().postDelayed({
                        view.show()
                    }, 300)
                }
            }
        }
    }

    /**
     * Keys tags by identifier string, so a later duplicate replaces an earlier one. The result
     * follows HashMap order, not input order.
     */
    private fun uniqueTags(tags: List<GLTag>): List<GLTag>
    {
        val map = HashMap<String, GLTag>()

        tags.forEach {
            tag ->
            map[tag.identifier.toString()] = tag
        }

        return map.values.toList()
    }

    private fun toResourceName(name: String, prefix: String?): String
    {
        val prefixStr = prefix?.let { it + "_" } ?: ""

        // Lowercases with the default locale, then turns hyphens and spaces into underscores.
        return (prefixStr + name.lowercase(java.util.Locale.getDefault()).replace('-', '_').replace(' ', '_'))
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    /**
     * Host callback; onFilterChanged fires after each toggle change, onFilterFinished only on the
     * go button.
     */
    interface OnFilterListener
    {
        fun onFilterChanged(searchParams: GLSearchParams)
        fun onFilterFinished(searchParams: GLSearchParams)
    }
}
