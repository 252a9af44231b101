/*
 * Shows a details screen as a list built by PelteRioViewModel, which acts as a presenter and calls
 * back through the ScreenView methods here to render items or navigate. The presenter is built in
 * onCreate from app component providers. onViewCreated then wires the toolbar and adapter,
 * attaches this fragment and starts a load. Results come back through showScreen, which fills the
 * adapter and removes the skeleton. The view binding exists only between onCreateView and
 * onDestroyView, where the presenter is detached.
 */
package com.lorriro.feature.home.pelterio.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ScreenNames.PelteRio
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.tracker.list.TrackerListActivity
import com.urbanairship.UAirship
import app.browser.CustomTabsHelper
import hba1c.showInfoSnackbar
import app.inject.AppComponentImpl
import databinding.FragmentKeepMovingDetailsBinding
import config.getNavResult
import config.clearNavResult
import app.melravio.ActionPelteRioDetailsToChangeTarget as PelteRioDetailsToChangeTargetAction
import app.melravio.PelteRioViewModel
import app.melravio.ScreenItem
import data.KeepMovingRepository
import logging.Logger2
import app.analytics.TrackingHelper as ScreenTracker
import views.hideSkeleton
import views.showSkeleton

class PelteRioDetailsFragment : Fragment(), PelteRioViewModel.ScreenView {

    override fun openInfoUrl(infoUrl: String) {
        CustomTabsHelper.openUrl(requireActivity(), infoUrl, true)
    }

    lateinit var presenter: PelteRioViewModel
    /**
     * Created on first access in onViewCreated, after onCreate has set presenter; each callback is
     * a method reference bound to that presenter instance.
     */
    val viewAdapter: PelteRioDetailsScreenAdapter by lazy {
        PelteRioDetailsScreenAdapter(
            presenter::onTrackersCardClicked,
            presenter::onInfoClicked,
            presenter::onProgressCardExpanded,
            presenter::onSeeAllClicked,
            presenter::onWHOCardClicked,
            presenter::onChangeTargetClicked
        )
    }

    /**
     * Non-null only from onCreateView until onDestroyView; the !! reads elsewhere throw if called
     * outside that window.
     */
    private var binding: FragmentKeepMovingDetailsBinding? = null

    override fun onResume() {
        super.onResume()
        // On the first display this runs right after the loadData(true) issued in onViewCreated,
        // since onResume follows view creation.
        presenter.loadData(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val screenName = PelteRio.DETAILS.property
        Logger2.log(ScreenTracker.trackAndConcat(UAirship.shared().analytics, screenName, "tracked: ", screenName))
        // The toolbar's up and title handling comes from the nav graph, with its start destination
        // as top level.
        val toolbar = binding!!.toolbar
        val navController = findNavController()
        toolbar.setupWithNavController(navController, AppBarConfiguration(navController.graph))
        binding!!.pelteRioView.run {
            adapter = viewAdapter
            // A placeholder layout stays visible until showScreen calls hideSkeleton.
            showSkeleton(R.layout.skeleton_item_keep_moving_progress)
        }
        // One-shot result from the change-target screen: it is cleared even when false, so
        // returning to this screen later does not show the snackbar again.
        getNavResult<Boolean>("key_show_success_snackbar")?.let {
            if (it) {
                activity?.showInfoSnackbar(R.string.change_target_success_msg)
            }
            clearNavResult("key_show_success_snackbar")
        }
        // Attached before loadData so the presenter has a view to call back into.
        presenter.attachView(this)
        presenter.analytics.trackLabelEvent(
            EventCategory.WEEKLY_TARGET,
            EventAction.PAGEVIEW,
            EventLabel.DETAILS
        )
        presenter.loadData(true)
    }

    override fun openTrackers() {
        startActivity(TrackerListActivity.newIntent(requireContext()))
    }

    override fun showScreen(components: List<ScreenItem>, isDayChanged: Boolean) {
        viewAdapter.submit(components)
        binding!!.pelteRioView.run {
            hideSkeleton()
            // The layout animation runs only when isDayChanged is true and the list has at least
            // one item.
            if (isDayChanged && viewAdapter.itemCount > 0) {
                scheduleLayoutAnimation()
            }
        }
    }

    override fun openHistory() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_PelteRioDetails_to_PelteRioHistory))
    }

    override fun openChangeTarget(target: Int) {
        // The current target travels to the change-target screen as a navigation argument.
        findNavController().navigate(PelteRioDetailsToChangeTargetAction(target))
    }

    // The view model draws progress, loading and errors through showScreen; these stay empty.
    override fun showProgress(progress: Int) {}

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(message: String) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentKeepMovingDetailsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast exposes provider fields; it throws ClassCastException if appComponent is
        // another implementation.
        val appComponentImpl = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = PelteRioViewModel(
            appComponentImpl.jobManagerProvider.get(),
            appComponentImpl.managerAnalyticsProvider.get(),
            appComponentImpl.remoteConfigReader(),
            KeepMovingRepository(
                appComponentImpl.locationServiceProvider.get()
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before the binding is cleared, so presenter callbacks stop before binding!!
        // would fail.
        presenter.detachView()
        this.binding = null
    }

}
