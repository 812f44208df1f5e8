/*
 * Shows the signed-in user's profile as a header above a list of that user's looks, built on the
 * shared looks-list fragment. onCreate and onCreateView read the current user, pick its stream,
 * inflate the header into a holder and bind it through setupHeaderView. onResume fetches the user
 * again by id and rebinds the header on the UI thread. getLooks requests a page for the user, and
 * a successful callback reloads the list from local storage through updateDatasource. A settings
 * spinner in the header runs navigation actions chosen by item position.
 */
package com.valnobex.gleam.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.valnobex.gleam.GLApplication
import com.valnobex.gleam.R
import com.valnobex.gleam.core.GLNavigation
import com.valnobex.gleam.core.fragments.looks_list.GLLooksListFragment
import com.valnobex.gleam.models.GLLook
import com.valnobex.gleam.models.GLRealm
import com.valnobex.gleam.models.GLStream
import com.valnobex.gleam.models.GLUser
import com.valnobex.gleam.models.queries.getCurrentUser
import com.valnobex.gleam.models.queries.findById
import com.valnobex.gleam.models.queries.getLooksForUserId
import com.valnobex.gleam.models.queries.typeForUserId

import java.util.Locale
import kotlin.properties.Delegates

class GLProfileFragment : GLLooksListFragment() {

    var user: GLUser? = null

    /**
     * Reading this before it is assigned throws IllegalStateException; it is assigned only when a
     * current user exists, and setupHeaderView and fetchAndUpdateUser touch it only in that case.
     */
    var profileHeaderViewHolder : ProfileHeaderViewHolder by Delegates.notNull()

    /**
     * Looks up each header view once, so setupHeaderView can rebind fields without searching the
     * layout again.
     */
    inner class ProfileHeaderViewHolder(val headerView: ViewGroup) {

        val thumbnailImageView: SimpleDraweeView
        val usernameTextView: TextView
        val letterTextView: TextView
        val likesTextView: TextView
        val editButton: LinearLayout
        val editTextView: TextView
        val settingsButton: Button
        val settingSpinner: Spinner

        init {
            thumbnailImageView = headerView.findViewById(R.id.thumbnail_imageview) as SimpleDraweeView
            usernameTextView = headerView.findViewById(R.id.username_textview) as TextView
            letterTextView = headerView.findViewById(R.id.letter_textview) as TextView
            likesTextView = headerView.findViewById(R.id.likes_textview) as TextView
            editButton = headerView.findViewById(R.id.edit_button) as LinearLayout
            editTextView = headerView.findViewById(R.id.edit_profile_textview) as TextView
            settingsButton = headerView.findViewById(R.id.settings_button) as Button
            settingSpinner = headerView.findViewById(R.id.settings_spinner) as Spinner
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When no user is signed in, no stream or header is set up, and getLooks later returns
        // null.
        user = GLUser.getCurrentUser()
        user?.let {
            stream = GLStream.typeForUserId(it.identifier)

            val headerContainer = LayoutInflater.from(activity).inflate(R.layout.gl_header_profile_view, null) as ViewGroup
            profileHeaderViewHolder = ProfileHeaderViewHolder(headerContainer)
            headerView = profileHeaderViewHolder.headerView
            setupHeaderView(it)

            // refresh the stored user after a look is liked, then redraw the header
            listItemLikedListener = { position ->
                user = GLUser.getCurrentUser()
                setupHeaderView(user)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Inflates a fresh header each time the view is created and replaces the holder and
        // headerView from onCreate, so later binding targets these new views.
        if (user != null) {
            stream = GLStream.typeForUserId(user!!.identifier)

            val headerContainer = LayoutInflater.from(activity).inflate(R.layout.gl_header_profile_view, null) as ViewGroup
            profileHeaderViewHolder = ProfileHeaderViewHolder(headerContainer)
            headerView = profileHeaderViewHolder.headerView
            setupHeaderView(user)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes to the user record made elsewhere show once the
        // fragment is visible again.
        fetchAndUpdateUser()
    }

    fun fetchAndUpdateUser() {
        if (user != null) {
            // Only a successful lookup replaces the user and redraws the header.
            GLUser.findById(user!!.identifier) { actualUser, error ->
                if (error == null && actualUser != null) {
                    this.user = actualUser
                    // If the fragment has no activity, the redraw is skipped but the new user is
                    // still kept.
                    activity?.runOnUiThread { setupHeaderView(actualUser) }
                }
            }
        }
    }

    override fun getLooks(): List<GLLook>? {
        return if (user == null) null else {
            // Returns the looks of the stream object handed back right away, or null when there is
            // none; the callback then reloads the list once the request succeeds.
            GLStream.getLooksForUserId(user!!.identifier, page, per_page) { error ->
                if (error == null) {
                    updateDatasource()
                }
            }?.looks
        }
    }

    override fun getStreamContext(): String {
        return "User"
    }

    fun updateDatasource() {
        // Copies the activity into a local so the null check and the call below use the same
        // value.
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread {
                // The refresh indicator is hidden even when the realm is closed and the list is
                // left unchanged.
                swipeLayout.hideRefresh()
                if (!GLRealm.isClosed(GLApplication.realm)) {
                    // This overload takes no page arguments and reads the stored feed for the
                    // user.
                    val feed = GLStream.getLooksForUserId(user!!.identifier)
                    updateLooks(feed?.looks)
                }
            }
        }
    }

    fun setupHeaderView(localUser: GLUser?) {
        // getString and resources need an attached fragment, so binding stops before touching any
        // view when it is detached, not added, or given no user.
        if (isDetached || ! isAdded || localUser == null) {
            return
        }

        profileHeaderViewHolder.thumbnailImageView.setImageURI(localUser.getPhotoUri())
        profileHeaderViewHolder.editTextView.text = getString(R.string.edit_profile)
        val userFullName = localUser.name
        profileHeaderViewHolder.usernameTextView.text = userFullName.uppercase(Locale.getDefault())

        // Takes the first character of the name, so "ana lee" gives "A"; an empty name makes
        // first() throw NoSuchElementException.
        profileHeaderViewHolder.letterTextView.text = userFullName.first().toString().uppercase(Locale.getDefault())

        // likesCount is passed twice: first to choose the plural form (1 picks the singular one),
        // then as the format argument.
        profileHeaderViewHolder.likesTextView.text = resources.getQuantityString(R.plurals.profile_number_of_likes,
                localUser.likesCount, localUser.likesCount)

        profileHeaderViewHolder.editButton.setOnClickListener {
            goToEditProfileActivity()
        }

        profileHeaderViewHolder.settingsButton.setOnClickListener {
            // The spinner works as a drop-down menu opened by the settings button.
            profileHeaderViewHolder.settingSpinner.performClick()
        }

        // A new adapter and listener are created on every bind, so each rebind starts with a fresh
        // ignoreFirstSelection flag.
        val adapter = ArrayAdapter.createFromResource(activity,
                R.array.profile_settins_options, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        profileHeaderViewHolder.settingSpinner.adapter = adapter
        profileHeaderViewHolder.settingSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // Setting an adapter makes the spinner report its initial selection once; this flag
            // absorbs that call so no action runs until the user picks an item.
            var ignoreFirstSelection = true

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (ignoreFirstSelection) {
                    // prevent from trigger onselect action just after inflate spinner value
                    ignoreFirstSelection = false
                } else {
                    // Positions follow the order of entries in R.array.profile_settins_options, so
                    // reordering that array changes which action each item runs. Choosing the
                    // entry already selected fires it again (GLMenuSpinner).
                    when (position) {
                        0 -> {
                            // manage edit profile action
                            goToEditProfileActivity()
                        }
                        1 -> {
                            // manage settings action
                            goToSettingsActivity()
                        }
                        2 -> {
                            // manage send feedback action
                            sendFeedback()
                        }
                        3 -> {
                            // manage help action
                            sendHelpRequest()
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    /**
     * These four wrappers pass the hosting activity to GLNavigation; edit profile is reached from
     * both the edit button and spinner position 0.
     */
    fun goToEditProfileActivity() {
        GLNavigation.goToEditProfile(activity)
    }

    fun goToSettingsActivity() {
        GLNavigation.goToSettings(activity)
    }

    fun sendFeedback() {
        GLNavigation.startFeedbackEmailAction(activity)
    }

    fun sendHelpRequest() {
        GLNavigation.startHelpEmailAction(activity)
    }
}
