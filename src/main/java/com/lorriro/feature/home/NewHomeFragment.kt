/*
 * Builds the home screen list and connects it to a HomePresenter, which calls back through the
 * HomeView methods to set the greeting, avatar, menu and scrolling. onCreateView binds the layout
 * views by hand, and onViewCreated creates the presenter, sets up the list, subscribes the click
 * and signal streams into the presenter's disposables, and fills the list with cards chosen from
 * remote config. The two PublishSubjects are internal signals: profileEvents fires on every
 * resume, and pelteRioEvents fires when a deep link ending in "keep-moving" is pending after the
 * list animation ends. The binding exists only between onCreateView and onDestroyView, and the
 * list's scroll state is carried across that gap.
 */
package com.lorriro.feature.home

import actions.AvatarClickConsumer
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.viewbinding.ViewBindings
import app.browser.CustomTabsHelper
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import databinding.FragmentNewHomeBinding
import com.lorriro.LorriroApp
import com.lorriro.ui.views.user.AvatarView
import com.urbanairship.UAirship
import app.config.RemoteConfigReader
import app.challenge.ErrorConsumers
import app.challenge.ErrorConsumers as ErrorLoggers
import handlers.HomeAdapter
import handlers.HomeItem
import handlers.HomePresenter
import handlers.MenuClickListener
import handlers.ViewUpdateConsumer
import images.ImageLoader
import app.inject.AppComponentImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import logging.Logger2
import app.challenge.ErrorConsumers as ErrorReporter
import app.callback2.SubjectNotifier
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.view.RxView

class NewHomeFragment : Fragment(), HomePresenter.HomeView {

    /**
     * Null outside the view lifecycle; every binding!! below throws if it is reached before
     * onCreateView or after onDestroyView.
     */
    var binding: FragmentNewHomeBinding? = null

    val adapter = HomeAdapter()
    /**
     * Emitted from onResume; onViewCreated routes its emissions to a ViewUpdateConsumer built with
     * 1.
     */
    val profileEvents = PublishSubject.create<Any>()
    /**
     * Emitted from the layout animation listener when a keep-moving deep link is pending; routed
     * to a ViewUpdateConsumer built with 0.
     */
    val pelteRioEvents = PublishSubject.create<Any>()

    lateinit var presenter: HomePresenter
    lateinit var remoteConfig: RemoteConfigReader

    /**
     * Kept on the fragment, which outlives its view, so a recreated view can restore the list
     * position in onViewCreated.
     */
    var savedLayoutState: Parcelable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_new_home, container, false)
        // Tracks the id to report if a required child view is missing.
        var missingId = R.id.app_bar_layout
        // The lookups are nested so that missingId always names the first view that was not found;
        // e.g. if avatarView is absent, the code falls through with missingId equal to
        // R.id.avatarView.
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar_layout)
        if (appBarLayout != null) {
            missingId = R.id.avatarView
            val avatarView = ViewBindings.findChildViewById<AvatarView>(view, R.id.avatarView)
            if (avatarView != null) {
                missingId = R.id.clientLogo
                val clientLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.clientLogo)
                if (clientLogo != null) {
                    missingId = R.id.collapsing_toolbar_layout
                    val collapsingToolbarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(
                        view,
                        R.id.collapsing_toolbar_layout
                    )
                    if (collapsingToolbarLayout != null) {
                        // The root itself is the CoordinatorLayout, so it is passed twice, as root
                        // and as the coordinator field; the cast throws if the layout root is
                        // anything else.
                        val coordinatorLayout = view as CoordinatorLayout
                        missingId = R.id.homeView
                        val homeView = ViewBindings.findChildViewById<ParentScrollRecyclerView>(view, R.id.homeView)
                        if (homeView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                            if (toolbar != null) {
                                val newBinding = FragmentNewHomeBinding(
                                    coordinatorLayout,
                                    appBarLayout,
                                    avatarView,
                                    clientLogo,
                                    collapsingToolbarLayout,
                                    coordinatorLayout,
                                    homeView,
                                    toolbar
                                )
                                binding = newBinding
                                return newBinding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId goes into the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Read before binding is set to null, because afterwards the list and its layout manager
        // can no longer be reached.
        savedLayoutState = binding!!.homeView.layoutManager?.onSaveInstanceState()
        presenter.detachView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume emits again, so the profile subscription runs every time the fragment
        // returns to the foreground, not only on the first start.
        SubjectNotifier.emitSignal(profileEvents)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast assumes the app's component is an AppComponentImpl.
        val appComponent = LorriroApp.instance.component as AppComponentImpl
        presenter = HomePresenter(
            appComponent.repositoryProvider.get(),
            appComponent.remoteConfigReader(),
            Schedulers.io(),
            AndroidSchedulers.mainThread(),
        )

        remoteConfig = appComponent.remoteConfigReader()

        val homeView = binding!!.homeView
        homeView.layoutManager = LinearLayoutManager(requireContext())
        homeView.adapter = adapter

        // Null on the first creation, so the restore runs only when an earlier view of this
        // fragment was destroyed.
        savedLayoutState?.let { homeView.layoutManager?.onRestoreInstanceState(it) }

        homeView.setLayoutAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Handles a pending "keep-moving" deep link once the list has animated in.
            override fun onAnimationEnd(animation: Animation?) {
                // The animation can end after the fragment has left its activity, and
                // requireActivity would throw in that case.
                if (activity == null || !isAdded || isRemoving) return

                requireActivity().intent?.data?.lastPathSegment?.let { lastPathSegment ->
                    if (lastPathSegment == "keep-moving") {
                        SubjectNotifier.emitSignal(pelteRioEvents)
                        // Clearing the data stops the same link from firing again when a later
                        // layout animation ends, e.g. after another updateItems call.
                        requireActivity().intent?.setData(null)
                    }
                }
            }
        })

        presenter.attachView(this)
        presenter.bindView(this)
        // All four subscriptions are added to the presenter's disposables rather than held by the
        // fragment.
        presenter.disposables.add(
            avatarClicks().subscribe(
                AvatarClickConsumer(this),
                ErrorConsumers.AVATAR_CLICK_ERRORS
            )
        )
        // The trailing number tells the two signal subjects apart: 1 for profileEvents and 0 for
        // pelteRioEvents.
        presenter.disposables.add(
            profileEvents.subscribe(ViewUpdateConsumer(presenter, this, 1), ErrorLoggers.PROFILE_REFRESH_ERRORS)
        )
        presenter.disposables.add(
            pelteRioEvents.subscribe(ViewUpdateConsumer(presenter, this, 0), ErrorReporter.KEEP_MOVING_ERRORS)
        )
        presenter.disposables.add(
            adapterEvents().subscribe(ViewUpdateConsumer(this, presenter), ErrorConsumers.ITEM_EVENT_ERRORS)
        )

        val presenterConfig = presenter.remoteConfigReader
        val items = ArrayList<HomeItem>()
        // A missing config model or timeline counts as enabled; e.g. with no config model the list
        // is LeadingTimelineCard, MainCard, TrailingTimelineCard, plus OptionalCard when
        // isOptionalCardEnabled is true.
        val showLeadingCard = presenterConfig.serverConfig.configHolder.configModel?.timeline?.showLeadingCard ?: true
        if (showLeadingCard) {
            items.add(HomeItem.LeadingTimelineCard)
        }
        items.add(HomeItem.MainCard)
        val showTrailingCard = presenterConfig.serverConfig.configHolder.configModel?.timeline?.showTrailingCard ?: true
        if (showTrailingCard) {
            items.add(HomeItem.TrailingTimelineCard)
        }
        if (presenterConfig.isOptionalCardEnabled()) {
            items.add(HomeItem.OptionalCard)
        }
        // The same list goes to the presenter and to the adapter, so both start from identical
        // content.
        presenter.items = items
        updateItems(items)

        UAirship.shared().analytics.trackScreen("Home")
        Logger2.log("tracked: Home")
    }

    /**
     * Reads binding, so it must only be called while the view exists; onViewCreated subscribes to
     * it.
     */
    fun avatarClicks(): Observable<Any> = RxView.clicks(binding!!.avatarView)

    fun adapterEvents(): Observable<Any> =
        adapter.itemEvents.subject.throttleFirst(300L, TimeUnit.MILLISECONDS)

    override fun showProfileMenu() {
        // The menu is anchored to the avatar, and the friends entry is visible only when remote
        // config enables it.
        PopupMenu(requireContext(), binding!!.avatarView).also {
            it.menuInflater.inflate(R.menu.menu_main, it.menu)
            it.menu.findItem(R.id.menu_friends)
                .setVisible(remoteConfig.isFriendsEnabled)
            it.setOnMenuItemClickListener(MenuClickListener(this))
        }.show()
    }

    override fun openRewardsFaq(rewardsFAQUrl: String) {
        CustomTabsHelper.openUrl(requireContext(), rewardsFAQUrl, true)
    }

    override fun setGreeting(displayName: String) {
        binding!!.toolbar.title = getString(R.string.home_profile_name_greeting, displayName)
    }

    override fun showAvatar(url: String?, name: String) {
        ImageLoader.loadAvatar(requireContext(), binding!!.avatarView, ImageLoader.resolveAvatarUrl(url), name)
    }

    override fun scrollToPosition(position: Int) {
        // Collapses the app bar with animation, then smooth-scrolls the list until the item at
        // position becomes visible.
        binding!!.appBarLayout.setExpanded(false, true)
        binding!!.homeView.layoutManager?.startSmoothScroll(
            LinearSmoothScroller(requireContext()).apply {
                targetPosition = position
            }
        )
    }

    fun updateItems(items: List<HomeItem>) {
        adapter.items = items
        // A full data-set change rebinds every row; scheduleLayoutAnimation then replays the entry
        // animation, whose end runs the deep-link check above.
        adapter.notifyDataSetChanged()
        binding!!.homeView.scheduleLayoutAnimation()
    }

    companion object {

        const val NO_OPTION = 0
    }
}
