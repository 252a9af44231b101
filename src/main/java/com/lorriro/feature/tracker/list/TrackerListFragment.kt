/*
 * Lists trackers on screen and routes the user's actions on them. onCreate builds the presenter
 * from the app component, and onCreateView binds the views. onActivityCreated attaches this
 * fragment as the presenter's view, subscribes to clicks and starts loading. The presenter answers
 * through the view methods, which show the list or open dialogs and activities. Results from those
 * activities (request codes 1112 and 1113), and a success or failure link in the host activity's
 * intent, make the list reload.
 */
package com.lorriro.feature.tracker.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerActivity
import com.lorriro.feature.tracker.repository.TrackerRepository
import com.lorriro.feature.tracker.shealth.SHealthActivity
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.trackers.Tracker
import com.lorriro.ui.trackers.AboutTrackersActivity
import com.urbanairship.UAirship

import app.analytics.TrackingHelper
import app.browser.CustomTabsHelper
import app.connect.ConnectDialogAction
import app.di.RxSchedulerFactory
import dialogs.ActionDialogs
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import app.inject.ServiceFactory
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.prefs.PreferenceWriter
import trackers.TrackerStates as TrackerStateResolver
import app.viewstate.AttachmentsThreeBinding
import views.hideSkeleton
import views.setVisible
import views.showSkeleton
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions

import tracker.list.TrackerDialogAction
import tracker.list.TrackerListAdapter
import tracker.list.TrackerListItem
import tracker.list.TrackerListPresenter
import tracker.list.TrackerSubscriber

class TrackerListFragment : Fragment(), TrackerListPresenter.TrackerListView, TrackerListAdapter.TrackerActionListener {

    /**
     * Set in onCreate, so it must not be touched before then; onDestroyView relies on it already
     * being set.
     */
    lateinit var trackerListPresenter: TrackerListPresenter
    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! below assumes a call
     * inside that window.
     */
    private var binding: AttachmentsThreeBinding? = null
    /**
     * Created once per fragment instance and kept across view recreation; onActivityResult reads
     * its currentList.
     */
    val trackersAdapter = TrackerListAdapter(this)

    /**
     * Lazy, so requireContext runs only on first use, when the fragment is attached; the string is
     * then cached for the fragment's life.
     */
    private val trackerConnectedMessage by lazy { requireContext().getString(R.string.tracker_connected_dialog_message_generic) }
    private val trackerConnectionErrorMessage by lazy { requireContext().getString(R.string.tracker_connection_error_dialog_message) }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is detached before binding is cleared, so presenter callbacks stop reaching
        // methods that dereference binding.
        trackerListPresenter.detachView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Obtain an instance of the injectors
        val appComponentImpl = LorriroApp.instance.component as AppComponentImpl
        // The arguments are positional and must match the presenter's constructor order; a new
        // TrackerRepository is built for each fragment instance.
        trackerListPresenter = TrackerListPresenter(
            appComponentImpl.iconsServiceProvider.get(),
            appComponentImpl.deviceStepTracker(),
            appComponentImpl.appSettings(),
            appComponentImpl.sHealthSyncScheduler(),
            appComponentImpl.managerAnalyticsProvider.get(),
            TrackerRepository(
                ServiceFactory.provideContext(appComponentImpl.appModule),
                appComponentImpl.deviceStepTracker(),
                appComponentImpl.iconsServiceProvider.get()
            ),
            RxSchedulerFactory.providePinner(),
            AndroidSchedulers.mainThread(),
            appComponentImpl.trackerConnectionPreferences(),
            appComponentImpl.trackerProvider.get()
        )
    }

    /**
     * Each required view is looked up in turn, and the first one missing throws with its resource
     * name. For example, a layout without rvTrackers fails at the id4 check, even if later views
     * exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tracker_list, container, false)
        val id: Int = R.id.howTrackersWork
        val viewHowTrackersWork: LinearLayout? = view.findViewById(id)
        if (viewHowTrackersWork != null) {
            val id2: Int = R.id.likes_header_arrow
            val imageViewCheckbox: ImageView? = view.findViewById(id2)
            if (imageViewCheckbox != null) {
                val id3: Int = R.id.progressBar
                val progressBar: ProgressBar? = view.findViewById(id3)
                if (progressBar != null) {
                    val id4: Int = R.id.rvTrackers
                    val recyclerView: RecyclerView? = view.findViewById(id4)
                    if (recyclerView != null) {
                        val id5: Int = R.id.separator_after_text
                        val separatorSubTitleLayout: View? = view.findViewById(id5)
                        if (separatorSubTitleLayout != null) {
                            val id6: Int = R.id.textView
                            val textView: TextView? = view.findViewById(id6)
                            if (textView != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root throws ClassCastException.
                                binding = AttachmentsThreeBinding(
                                    view as ConstraintLayout,
                                    viewHowTrackersWork,
                                    imageViewCheckbox,
                                    progressBar,
                                    recyclerView,
                                    separatorSubTitleLayout,
                                    textView
                                )
                                return binding!!.root
                            }
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id6)))
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id5)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id4)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id3)))
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id2)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1112: phone tracker connection, 1113: Samsung Health
        val handled = when (requestCode) {
            1112 -> {
                // Asked on the phone's screen to stop counting: its tracker is disconnected as the list
                // disconnects any tracker.
                if (resultCode == ConnectPhoneTrackerActivity.RESULT_DISCONNECT) {
                    // Only TrackerItem entries are searched; if none is the app's own tracker, no
                    // refresh is made and only the reload below runs.
                    trackersAdapter.currentList.filterIsInstance<TrackerListItem.TrackerItem>()
                        .firstOrNull { it.tracker.isLorriroApp }?.let { trackerListPresenter.refreshTracker(it.tracker) }
                }
                // Reloads for every result code on 1112, including a cancelled screen.
                trackerListPresenter.loadTrackers()
                true
            }
            1113 -> {
                trackerListPresenter.loadTrackers()
                true
            }
            else -> false
        }
        if (handled) return
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A skeleton placeholder fills the list until showItems hides it.
        binding!!.rvTrackers.apply {
            adapter = trackersAdapter
        }.showSkeleton(R.layout.skeleton_item_tracker)

        trackerListPresenter.run {
            // The view is attached before subscribing and loading, so the presenter's callbacks
            // find a view to call.
            attachView(this@TrackerListFragment)
            // Clicks on the howTrackersWork layout go to TrackerSubscriber objects for items and
            // errors; the presenter's bindLifecycle keeps the subscription.
            bindLifecycle(getClicks().subscribe(
                TrackerSubscriber(this@TrackerListFragment, 1),
                TrackerSubscriber(this@TrackerListFragment, 2),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            ))

            // Loading reports back through setLoading, showItems, showEmpty or showError.
            loadTrackers()
        }
    }

    override fun showSyvoZaPrompt() {
        // Finishing this activity comes back to onActivityResult with 1113, which reloads.
        startActivityForResult(Intent(requireActivity(), SHealthActivity::class.java), 1113)
    }

    override fun showMessage(message: String, connected: Boolean) {
        // The message argument is passed to openUrl as the address to open.
        CustomTabsHelper.openUrl(requireActivity(), message, connected)
    }

    /**
     * The app's own tracker always opens the phone connection screen. Before that, the sensors
     * tracking flag is set, but only when sensors are available. Other trackers branch on their
     * connection state, and states not listed do nothing.
     */
    override fun onTrackerClick(tracker: Tracker) {
        trackerListPresenter.run {
            when {
                tracker.isLorriroApp -> {
                    if (deviceSensors.isAvailable()) {
                        PreferenceWriter.putBoolean(deviceSensors.storage.preferences.encryptedPrefs, "editor", "deviceSensorsTracking", true)
                    }
                    // view is the presenter's view; once detached it is null and nothing opens.
                    view?.showProgress()
                }
                else -> when (TrackerStateResolver.getConnectionState(tracker, deviceSensors)) {
                    TrackerConnectionState.Connected -> view?.showDisconnect(tracker)
                    TrackerConnectionState.Disconnected -> connectTracker(tracker)
                    TrackerConnectionState.RequiresRepair -> {
                        // The repair event is logged with the tracker id before the repair or
                        // disconnect choice is shown.
                        managerAnalytics.trackEvent(EventCategory.TRACKER, EventAction.TRACKER_REPAIR, tracker.id)
                        view?.showTracker(tracker)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun showItems(items: List<TrackerListItem>) {
        // Scrolls to position 0 (DEFAULT_STATE) so a new list starts at the top.
        binding!!.rvTrackers.scrollToPosition(DEFAULT_STATE)
        binding!!.rvTrackers.run {
            hideSkeleton()
            // The layout animation is scheduled before submitList so the new items animate in.
            scheduleLayoutAnimation()
            trackersAdapter.submitList(items)
        }
    }

    override fun showProgress() {
        Intent(requireActivity(), ConnectPhoneTrackerActivity::class.java).let {
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a second one.
            it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            it.putExtra("INTENT_ALLOW_BACK", true)
            startActivityForResult(it, 1112)
        }
    }

    override fun showError(e: ResponseException) {
        // Only the exception's display message reaches the user.
        showSnackbar(requireActivity(), e.displayMessage)
    }

    override fun showTracker(tracker: Tracker) {
        // The dialog has an empty title. The integers given to TrackerDialogAction tell the repair
        // button (1) and the disconnect button (2) apart.
        ActionDialogs.showChoiceDialog(requireContext(),
            "", requireContext().getString(R.string.dialog_tracker_repair_message, tracker.name),
            true,
            requireContext().getString(R.string.repair),
            TrackerDialogAction(this, tracker, 1),
            requireContext().getString(R.string.disconnect),
            TrackerDialogAction(this, tracker, 2))
    }

    override fun showEmpty() {
        // An empty result opens the about-trackers screen rather than showing an empty list here.
        Intent(requireContext(), AboutTrackersActivity::class.java).let {
            startActivity(it)
        }
    }

    /**
     * Builds a new click stream from the current binding, so it only works while the view exists.
     */
    override fun getClicks(): Observable<Any> = RxView.clicks(binding!!.howTrackersWork)

    override fun setLoading(loading: Boolean) {
        binding!!.progressBar.setVisible(loading)
    }


    override fun showDisconnect(tracker: Tracker) {
        // The message is filled with the branding name and then the tracker name, in that order;
        // confirming runs TrackerDialogAction with 0.
        ActionDialogs.showConfirmDialog(requireContext(),
            requireContext().getString(R.string.disconnect_tracker_message,
                requireContext().getString(R.string.branding_name),
                tracker.name),
            true,
            TrackerDialogAction(this, tracker, 0))
    }

    override fun showConnectedDialog(message: String) {
        ActionDialogs.showMessageDialog(requireActivity(),
            message,
            requireContext().getString(R.string.tracker_connected_dialog_title))
    }

    override fun showConnectDialog(tracker: Tracker, name: String, url: String) {
        // The name string is the dialog text, and confirming hands the url to ConnectDialogAction.
        ActionDialogs.showConfirmDialog(requireActivity(),
            name,
            true,
            ConnectDialogAction(url, this))
    }

    override fun getConnectedMessage(): String {
        return trackerConnectedMessage
    }

    override fun getConnectionErrorMessage(): String {
        return trackerConnectionErrorMessage
    }

    override fun onResume() {
        super.onResume()
        // The host activity's intent data is read as a connection result: the path /success/ or
        // /failure/ picks the dialog.
        val intent = requireActivity().intent
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                data.getQueryParameter("id")
                when (data.path) {
                    "/success/" -> {
                        trackerListPresenter.run {
                            view?.let { view ->
                                if (firstConnectionTime.get() == null) {
                                    firstConnectionTime.set(System.currentTimeMillis())
                                }
                                view.showConnectedDialog(view.getConnectedMessage())
                            }
                        }
                    }
                    "/failure/" -> {
                        trackerListPresenter.run {
                            view?.showConnectedDialog(view!!.getConnectionErrorMessage())
                        }
                    }
                }
                // Reloads for any intent data, including paths matched by neither case.
                trackerListPresenter.loadTrackers()
                // Clearing the data stops the same result from being handled again on the next
                // onResume.
                intent.data = null
            }
        }
        val property = ScreenNames.Trackers.LIST.property
        // Tracks this screen in the Urban Airship analytics and logs the returned string.
        Logger2.debug(TrackingHelper.trackAndConcat(UAirship.shared().analytics, property, "tracked: ", property))
    }

    companion object {
        /**
         * Used as the scroll position in showItems.
         */
        const val DEFAULT_STATE = 0
    }
}
