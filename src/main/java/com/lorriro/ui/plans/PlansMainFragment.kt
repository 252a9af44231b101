/*
 * Shows the user's plans in a swipe-to-refresh list, choosing one of three list presenters from
 * the journey focus in the stored user profile. onStart asks the user service for the profile on
 * the io scheduler and hands the result and any error to two PlanSubscriber callbacks on the ui
 * scheduler. loadPlans picks the presenter for the focus, resets the other two and binds the
 * chosen one to this view and its adapter, then tells it to load. The presenter reports back
 * through the PlansView methods for the header, refresh spinner, empty state, content and errors.
 * onDestroy disposes pending requests, destroys all three presenters and releases the view
 * binding.
 */
package com.lorriro.ui.plans

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.relations.follow.ClickHandler
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.onboarding.Focus
import com.lorriro.ui.lanmetix.ActionPlanActivity
import com.urbanairship.UAirship
import dagger.Lazy
import app.viewstate.PlansMainBinding
import app.inject.AppComponent
import io.reactivex.Scheduler
import javax.inject.Inject
import evravia.LanmeTixPresenter
import evravia.JourneyPlanPresenter
import evravia.JourneyPlanPresenterV2
import evravia.PlanRecyclerManager
import evravia.PlanSubscriber
import evravia.PlansView
import login2.UserSessionManager
import app.ui.actions.RefreshListenerAdapter
import app.onboarding.medication.ScreenLabelBuilder
import app.di.PlansService
import app.di.UserService
import tasks.RefreshingRunnable
import timber.log.Timber
import app.util.ViewTinter
import views.ViewVisibility

/**
 * Acts both as the view the presenters draw into and as the listener that opens habit progress and
 * action plan screens.
 */
class PlansMainFragment : BaseFragment(), PlanRecyclerManager.PlanRecyclerListener, PlansView {
    /**
     * Dagger Lazy fields build their object only on the first get(), so presenters and services
     * for unused focuses are never created unless touched; later get() calls return that same
     * instance.
     */
    @Inject
    lateinit var hiddenRestClientUser: Lazy<UserService>

    @Inject
    lateinit var hiddenActionPlanRepository: Lazy<PlansService>

    @Inject
    lateinit var hiddenLanmeTixPresenter: Lazy<LanmeTixPresenter>

    @Inject
    lateinit var hiddenJourneyPlanPresenter: Lazy<JourneyPlanPresenter>

    @Inject
    lateinit var hiddenJourneyPlanPresenterV2: Lazy<JourneyPlanPresenterV2>

    @Inject
    lateinit var loginManager: UserSessionManager

    @Inject
    lateinit var hiddenUiScheduler: Lazy<Scheduler>

    @Inject
    lateinit var hiddenIoScheduler: Lazy<Scheduler>

    var binding: PlansMainBinding? = null
    /**
     * Set by loadPlans the first time a presenter is bound, read by onViewAttached and cleared in
     * onDestroy.
     */
    private var currentPresenter: PlanRecyclerManager? = null
    private var focuses: List<Focus>? = null

    val uiScheduler: Scheduler
        get() = hiddenUiScheduler.get()

    val ioScheduler: Scheduler
        get() = hiddenIoScheduler.get()

    val restClientUser: UserService
        get() = hiddenRestClientUser.get()

    val lanmeTixPresenter: LanmeTixPresenter
        get() = hiddenLanmeTixPresenter.get()

    val journeyPlanPresenter: JourneyPlanPresenter
        get() = hiddenJourneyPlanPresenter.get()

    val journeyPlanPresenterV2: JourneyPlanPresenterV2
        get() = hiddenJourneyPlanPresenterV2.get()

    /**
     * Throws if no user profile is stored. TextUtils.equals accepts null, so a profile without a
     * focus gives false; for example "diabetes" gives true and "prediabetes" gives false.
     */
    fun isJourneyV2Focus(): Boolean {
        val profile: UserProfile = loginManager.getStoredUserProfile()!!
        val currentFocus = profile.journeyFocus

        return TextUtils.equals(currentFocus, "prediabetes-v2") ||
                TextUtils.equals(currentFocus, "diabetes") ||
                TextUtils.equals(currentFocus, "quit-smoking") ||
                TextUtils.equals(currentFocus, "stress-management-v2")
    }

    /**
     * Checks run in order, so "prediabetes" and "pregnancy" reach the first presenter before the
     * V2 list is tested. For example, "quit-smoking" fails the first test, passes isJourneyV2Focus
     * and loads the V2 presenter. Any other focus, null included, goes to the LanmeTix presenter.
     */
    fun loadPlans() {
        val profile: UserProfile = loginManager.getStoredUserProfile()!!

        val currentFocus = profile.journeyFocus
        if (TextUtils.equals(currentFocus, "prediabetes") || TextUtils.equals(
                currentFocus,
                "pregnancy"
            )
        ) {
            // Setup runs only while the presenter is not yet initialized, but load runs on every
            // call, so repeated calls reload without rebinding.
            if (!journeyPlanPresenter.initialized) {
                lanmeTixPresenter.reset()
                journeyPlanPresenterV2.reset()
                currentPresenter = journeyPlanPresenter
                journeyPlanPresenter.setView(this)
                // If the presenter has no recycler view yet, the adapter is not attached here.
                journeyPlanPresenter.recyclerView?.adapter = journeyPlanPresenter.adapter
            }

            journeyPlanPresenter.load()
        } else if (isJourneyV2Focus()) {
            if (!journeyPlanPresenterV2.initialized) {
                lanmeTixPresenter.reset()
                journeyPlanPresenter.reset()
                currentPresenter = journeyPlanPresenterV2
                journeyPlanPresenterV2.setView(this)
                journeyPlanPresenterV2.recyclerView?.adapter =
                    journeyPlanPresenterV2.adapter
            }

            journeyPlanPresenterV2.load()
        } else {
            // Only this branch sets the header on every load; the journey branches leave it to
            // their presenters or to showEmptyState.
            setHeader(R.string.header_title, resources.getString(R.string.header_description))
            if (!lanmeTixPresenter.initialized) {
                journeyPlanPresenter.reset()
                journeyPlanPresenterV2.reset()
                currentPresenter = lanmeTixPresenter
                lanmeTixPresenter.setView(this)
                lanmeTixPresenter.recyclerView?.adapter = lanmeTixPresenter.adapter
            }

            lanmeTixPresenter.load()
        }
    }

    /**
     * Joins the builder's parts after "Plans" with slashes, so parts "a" and "b" give "Plans/a/b",
     * and no parts give "Plans".
     */
    override val pageLabel: String get() {
        val label = ScreenLabelBuilder.parts()
        var screenLabel = "Plans"

        for (l in label) {
            screenLabel = "$screenLabel/$l"
        }

        return screenLabel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every method that uses binding!! throws if it runs before this or after onDestroy sets
        // binding to null.
        binding = PlansMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun setHeader(title: Int, subtitle: String?) {
        binding!!.toolbar.setTitle(title)
        binding!!.actionPlanSubtitle.text = subtitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set swipe-to-refresh colours
        ViewTinter.tint(binding!!.swipeRefreshLayout)

        binding!!.swipeRefreshLayout.setOnRefreshListener(RefreshListenerAdapter(this))
        // The spinner is started at once and stays on until a presenter or a load error turns it
        // off.
        showRefreshing(true)

        binding!!.lanmeTixList.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding!!.lanmeTixList.setHasFixedSize(false)

        UAirship.shared().analytics.trackScreen("ActionPlanList")
        Timber.d("tracked: ActionPlanList")
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun openHabitProgress(habitId: String) {
        val context: Context = requireContext()
        val intent: Intent = Intent(context, HabitProgressActivity::class.java).putExtra("key_habit_id", habitId)
        startActivity(intent)

        // The event label is the progress label with the habit id appended.
        managerAnalytics.get().trackEvent(EventCategory.YOURPLAN, EventAction.CLICK, EventLabel.YOUR_PROGRESS + habitId)
    }

    override fun openActionPlan(planId: String, isNewPlan: Boolean) {
        // A new plan opens ActionPlanActivity with the plan id and a screen extra of 2; an
        // existing plan uses the activity's own intent factory.
        if (isNewPlan) {
            val context: Context = requireContext()
            val intent: Intent = Intent(context, ActionPlanActivity::class.java)
            intent.putExtra("actionPlanId", planId)
            intent.putExtra("screen", 2)
            startActivity(intent)
        } else {
            startActivity(ActionPlanActivity.createIntent(requireContext(), planId))
        }
    }

    override fun onStart() {
        super.onStart()

        // Adding the subscription to disposables lets onDestroy cancel it; the profile is
        // requested again on every start.
        disposables.add(
            restClientUser.getUserProfile()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(PlanSubscriber(this, 0), PlanSubscriber(this, 1))
        )
    }

    fun showRefreshing(isRefreshing: Boolean) {
        // Posting defers the change until the layout's message queue runs, and does nothing once
        // binding is null.
        binding?.swipeRefreshLayout?.post(RefreshingRunnable(this, isRefreshing))
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        showRefreshing(isRefreshing)
    }

    /**
     * Hides the list and shows the empty-state image and start button, whose text and header
     * depend on whether the focus is a V2 journey.
     */
    override fun showEmptyState() {
        ViewVisibility.show(binding!!.emptyStateContainer)
        ViewVisibility.hide(binding!!.swipeRefreshLayout)

        val assetName = R.drawable.empty_state_plan

        val context: Context = requireContext()
        val drawable: Drawable? = ContextCompat.getDrawable(context, assetName)

        binding!!.emptyStateButtonStart.setOnClickListener(ClickHandler(this))

        binding!!.emptyStateImage.setImageDrawable(drawable)
        // Header.
        if (isJourneyV2Focus()) {
            setHeader(R.string.set_up_action_plan, resources.getString(R.string.set_up_action_plan_subtitle))
            binding!!.emptyStateButtonStart.text = getString(R.string.mimedor_final_button)
        } else {
            setHeader(R.string.navigation_plans, getString(R.string.navigation_plans_subtitle))
            binding!!.emptyStateButtonStart.text = getString(R.string.start_new_plan)
        }
    }

    override fun onViewAttached() {
        // Does nothing until loadPlans has chosen a presenter; then that presenter is handed the
        // plan list.
        currentPresenter?.setup(null, binding!!.lanmeTixList, this)
    }

    override fun showContent() {
        ViewVisibility.hide(binding!!.emptyStateContainer)
        ViewVisibility.show(binding!!.swipeRefreshLayout)
        // Replays the list's layout animation each time content is shown.
        binding!!.lanmeTixList.scheduleLayoutAnimation()
    }

    override fun showLoadError(message: ResponseException) {
        showRefreshing(false)
        showError(message)
    }

    /**
     * All three presenters are destroyed, not only the current one, since loadPlans can have
     * switched between them over the fragment's life.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        lanmeTixPresenter.destroy()
        journeyPlanPresenter.destroy()
        journeyPlanPresenterV2.destroy()
        currentPresenter = null
        binding = null
    }

    companion object {
        const val UNSET_FLAG: Int = 0
    }
}
