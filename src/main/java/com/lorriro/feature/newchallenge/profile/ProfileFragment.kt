/*
 * Shows a user's profile, building its ProfileViewModel in onCreate from the user navigation
 * argument and the session manager. onCreateView keeps the view bindings, and onDestroyView drops
 * them and clears the event subscription. onViewCreated wires the toolbar to navigation. It sends
 * state LiveData to a DispatchingListener and the Rx event stream to an ActionConsumer on the main
 * thread. When the settings screen returns OK, onActivityResult rebuilds a User from the stored
 * profile and pushes a new UI state followed by a UserUpdated event.
 */
package com.lorriro.feature.newchallenge.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.viewstate.ToolbarBinding
import app.post2.ChallengeViewModelFactory as ProfileViewModelFactory
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.User
import app.callback3.ActionConsumer
import databinding.FragmentUserProfileNewBinding
import app.challenge.ErrorLogConsumer
import app.inject.AppComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.ui.ClickDispatcher
import login2.UserSessionManager
import app.callback2.DispatchingListener
import profile.ProfileEvent
import profile.ProfileFragmentArgs
import profile.ProfileUiState
import profile.ProfileViewModel

class ProfileFragment : Fragment() {

    companion object {
        const val defaultValue = 0
    }

    /**
     * This field is non-null only between onCreateView and onDestroyView.
     */
    @JvmField
    var binding: FragmentUserProfileNewBinding? = null
    private var toolbarBinding: ToolbarBinding? = null
    private lateinit var loginManager: UserSessionManager
    lateinit var viewModel: ProfileViewModel

    /**
     * Holds the events subscription. clear, unlike dispose, leaves the container usable for the
     * subscription made by the next onViewCreated.
     */
    private val disposables = CompositeDisposable()

    private val navArgs: ProfileFragmentArgs by navArgs()

    /**
     * Only an OK result with request code 8765 builds an edited user; any other result leaves
     * state untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // User came back from the settings screen.  Check what changed.
        if (resultCode == Activity.RESULT_OK) {
            // Request code of LorriRoSettingsActivity
            val editedProfile = if (requestCode == 8765) {
                // When no profile is stored, this is null and nothing below runs.
                viewModel.storedProfile.value?.run {

                    // Get profile picture
                    val pictures = profilePictureUrl?.run { listOf(Image(this, 118, 118)) }

                    // The picture list holds a single Image built from the URL, or is null when
                    // the profile has no URL. The id is narrowed with toInt.
                    User(
                        displayName,
                        pictures,
                        email,
                        id.toInt()
                    )
                }
            } else null

            // Setting LiveData.value requires the main thread, which onActivityResult runs on. The
            // state is set before the event is emitted.
            editedProfile?.run {
                viewModel.state.value = ProfileUiState(
                    this.displayName,
                    this.profilePicture,
                    true
                )
                viewModel.events.onNext(ProfileEvent.UserUpdated(this))
            }
        }
    }

    /**
     * The factory takes navArgs.user, so this fragment must be opened with that argument.
     * ViewModelProvider keyed on this fragment returns the same view model across configuration
     * changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the app component is not an AppComponent.
        loginManager = (LorriroApp.instance.appComponent as AppComponent).userSessionManager()
        viewModel = ViewModelProvider(
            this,
            ProfileViewModelFactory(
                navArgs.user,
                loginManager
            )
        )[ProfileViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view =
            inflater.inflate(
                R.layout.fragment_user_profile_new,
                container,
                false
            )
        binding = FragmentUserProfileNewBinding.bind(view)
        // ToolbarBinding binds to the same root, so the toolbar must be part of this layout.
        toolbarBinding = ToolbarBinding.bind(binding!!.root)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
        toolbarBinding = null
    }

    /**
     * Depends on the bindings set in onCreateView; the !! calls throw if they are null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = toolbarBinding!!.toolbar.apply {
            title = resources.getString(R.string.profile)
        }
        val controller = Navigation.findNavController(toolbar)
        // Only the graph's start destination is top level. The fallback returns false, so Up does
        // nothing more when the controller cannot navigate up.
        val appBarConfiguration = AppBarConfiguration(controller.graph) { false }
        NavigationUI.setupWithNavController(toolbar, controller, appBarConfiguration)
        // Observers bound to viewLifecycleOwner are removed with the view, unlike the Rx
        // subscription, which needs disposables.
        viewModel.state.observe(viewLifecycleOwner, DispatchingListener(this))
        viewModel
            .events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ActionConsumer(this),
                ErrorLogConsumer.ERROR_HANDLER_6
            )
            .also {
                // The subscription is tracked so onDestroyView can end it.
                disposables.add(it)
            }

        // The tracker button only emits an event; handling happens in the ActionConsumer
        // subscribed above.
        binding!!
            .connectTrackerHolder
            .setButtonClickListener { viewModel.events.onNext(
                ProfileEvent.ConnectTrackerClicked
            ) }
        binding!!.editProfile.setOnClickListener(ClickDispatcher(this))
        // Only the user's own profile offers "Edit profile".
        viewModel.state.observe(viewLifecycleOwner) { binding?.editProfile?.visibility = if (it.isCurrentUser) View.VISIBLE else View.GONE }
    }
}
