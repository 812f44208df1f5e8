/*
 * Shows the closet screen's tutorial overlay, whose single button dismisses it. Dismissal saves
 * the seen flag in shared preferences, removes this fragment from its parent's child fragment
 * manager with a fade-out, then calls the optional callback. The fragment must be hosted as a
 * child fragment, because dismissal goes through parentFragment.
 */
package com.valnobex.gleam.core.activities.tutorials

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import kotlin.properties.Delegates

class GLClosetTutorialFragment : Fragment() {
  inner class ViewHolder(val view : ViewGroup) {
    val button = view.findViewById(R.id.likeaway_button) as Button
  }

  /**
   * Assigned in onCreateView; Delegates.notNull throws IllegalStateException if it is read before
   * then.
   */
  var viewHolder : ViewHolder by Delegates.notNull()
  var onDismissListener : (() -> Unit)? = null

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val rootView = inflater?.inflate(R.layout.gl_fragment_tutorial_closet, container, false) as ViewGroup
    viewHolder = ViewHolder(rootView)

    viewHolder.button.setOnClickListener {
      dismissTutorial()
    }

    return rootView
  }

  fun dismissTutorial() {
    GLSharedPreferences.setHasSeenClosetTutorial(true)
    // Plain commit throws IllegalStateException if the host has already saved its state.
    parentFragment.childFragmentManager.beginTransaction()
        .setCustomAnimations(android.R.anim.fade_out, android.R.anim.fade_out)
        .remove(this)
        .commit()

    onDismissListener?.invoke()
  }
}
