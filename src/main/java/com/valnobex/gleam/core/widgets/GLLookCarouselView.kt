/*
 * A ViewPager over viewModel.looks. It starts at viewModel.currentPos and writes each selected
 * page back there, so the pager and the view model share one position. Each page inflates
 * gl_item_look_caroussel and loads the look's full image. Touches on the image go through a
 * GestureDetector that reports taps and double taps to carouselListener for the look at
 * currentPos, and page changes are reported too. While attached, the pager listens to
 * GLApplication.realm and refreshes its adapter on every change.
 */
package com.valnobex.gleam.core.widgets

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.R
import com.valnobex.gleam.core.view_models.GLLookDetailViewModel
import com.valnobex.gleam.models.GLLook

import io.realm.RealmChangeListener

import kotlin.properties.Delegates

class GLLookCarouselView(val viewModel: GLLookDetailViewModel?,
                         val containerheight: Int = 0, context: Context) : ViewPager(context) {

    interface GLLookCarouselListener {
        fun onLookClicked(look: GLLook?, image: View)
        fun onLookDoubleClick(look: GLLook?)
        fun onLookScrolled(look: GLLook?)
    }

    /**
     * Kept so the same listener object can be removed on detach; it is null while detached.
     */
    var onRealmChangeListener: RealmChangeListener? = null

    inner class GestureListener(val view: View) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true here lets the detector receive the rest of the gesture, so taps and
         * double taps can be recognised.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Reads currentPos rather than this page's own position. The two agree because
            // onPageSelected keeps currentPos on the shown page.
            carouselListener?.onLookDoubleClick(viewModel?.looks?.get(viewModel.currentPos))
            return true
        }

        /**
         * Fires only once no second tap follows, so a double tap never also counts as a click.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // view is the tapped page's image, handed to the listener together with the look.
            carouselListener?.onLookClicked(viewModel?.looks?.get(viewModel.currentPos), view)
            return true
        }
    }

    inner class LookCarouselPagerAdapter() : PagerAdapter() {

        /**
         * Delegates.notNull makes a read before assignment throw; init assigns it right away.
         */
        var inflater: LayoutInflater by Delegates.notNull()

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            // The page object is the view returned by instantiateItem, so that layout's root must
            // be a LinearLayout.
            return view == obj as LinearLayout
        }

        override fun getPageTitle(position: Int): CharSequence {
            val look = viewModel?.looks?.get(position)
            return look?.title.toString()
        }

        override fun getCount(): Int {
            // No view model, or no looks, gives zero pages.
            return viewModel?.looks?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            // attachToRoot is false because instantiateItem adds the view to the container itself
            // below.
            val view = inflater.inflate(R.layout.gl_item_look_caroussel, container, false)
            val image = view.findViewById(R.id.image) as GLImageView

            val look = viewModel?.looks?.get(position)
            if (look != null) image.loadFullAndSetPosition(look)

            container.addView(view)
            // Each page gets its own detector, bound to that page's image.
            val gestureDetector = GestureDetector(context, GestureListener(image))
            // Returning the detector's result (true from onDown) makes the image take the touch
            // stream. The pager still intercepts horizontal drags in onInterceptTouchEvent, so
            // swiping keeps working.
            image.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any?) {
            // obj is the page view that instantiateItem returned.
            container.removeView(obj as View)
        }
    }

    /**
     * Set by the owner after construction; taps and page changes before that are dropped.
     */
    var carouselListener: GLLookCarouselListener? = null

    init {

        // With no view model, the pager gets no adapter and shows nothing.
        if (viewModel != null) {
            // The inner adapter reads viewModel and the pager's context directly.
            adapter = LookCarouselPagerAdapter()
            // Set after the adapter, so the pager has pages to start on.
            currentItem = viewModel.currentPos
            // Keeps one page on each side, so at most three pages are inflated.
            offscreenPageLimit = 1
            // Only onPageSelected does anything; the other callbacks are left empty.
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Gesture callbacks read the look through this stored position.
                    viewModel.currentPos = position
                    carouselListener?.onLookScrolled(viewModel.looks?.get(position))
                }

            })
        }

        // Registered whether or not a view model exists.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                // The realm listener lives only while the view is attached and is added again on
                // each attach.
                GLApplication.realm.removeChangeListener(onRealmChangeListener)
                onRealmChangeListener = null
            }

            override fun onViewAttachedToWindow(v: View?) {
                // Any change to the shared realm redraws the pages, whatever was changed.
                onRealmChangeListener = RealmChangeListener { adapter!!.notifyDataSetChanged() }
                // notifyDataSetChanged makes the pager re-read getCount. Existing page views are
                // kept, because getItemPosition is not overridden and so reports every page
                // unchanged.
                GLApplication.realm.addChangeListener(onRealmChangeListener)
            }

        })
    }
}
