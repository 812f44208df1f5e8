/*
 * Shows the explore screen's tutorial overlay. Tapping the get-started button, the like container
 * or the like button dismisses it. Dismissal saves the seen flag in shared preferences and removes
 * this fragment from its parent's child fragment manager with a fade-out. This class offers no
 * dismiss callback, so the host learns of dismissal only through the preference.
 */
package com.valnobex.gleam.core.activities.tutorials

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import com.valnobex.gleam.GLSharedPreferences
import com.valnobex.gleam.R
import kotlin.properties.Delegates

class GLExploreTutorialFragment : Fragment() {
  inner class ViewHolder(val view: ViewGroup) {
    val getStartedButton = view.findViewById(R.id.getstarted_button) as Button
    val likeLinearLayout = view.findViewById(R.id.like_container) as LinearLayout
    val likeButton = view.findViewById(R.id.like) as ImageButton
  }

  var viewHolder: ViewHolder by Delegates.notNull()

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val rootView = inflater?.inflate(R.layout.gl_fragment_tutorial_explore, container, false) as ViewGroup
    viewHolder = ViewHolder(rootView)

    viewHolder.getStartedButton.setOnClickListener {
      dismissTutorial()
    }

    viewHolder.likeButton.setOnClickListener {
      // Sets the like button's selected state before removal starts, so it is shown while the
      // overlay fades.
      viewHolder.likeButton.isSelected = true
      dismissTutorial()
    }

    viewHolder.likeLinearLayout.setOnClickListener {
      dismissTutorial()
    }

    return rootView
  }

  fun dismissTutorial() {
    GLSharedPreferences.setHasSeenExploreTutorial(true)
    // commitAllowingStateLoss lets removal go ahead even after the host saved its state. The
    // removal can then be lost on restore, even though the preference flag is already written.
    parentFragment.childFragmentManager.beginTransaction()
        .setCustomAnimations(android.R.anim.fade_out, android.R.anim.fade_out)
        .remove(this)
        .commitAllowingStateLoss()
  }
}
