/*
 * Lets the user pick a replacement for one habit of an action plan, one habit per page of a
 * ViewPager2. onCreate loads the plan and habit from the tracker's data, builds habitIds (the page
 * order), then wires the pager, arrow strip and commit button to listener objects that each
 * receive this activity. Those listeners call back into selectHabit, swapHabit and trackEvent.
 * swapHabit sends the change to the plans service, and its success and error handlers (also given
 * the activity) lead to onSuccess. All of these depend on the lateinit fields that injectComponent
 * and onCreate set first.
 */
package com.lorriro.ui.lanmetix.daps

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.actionplan.progress.ArrowsNavListener
import app.actionplan.progress.HabitCommitClickListener
import app.actionplan.progress.HabitPageChangeListener
import app.actionplan.progress.HabitSwapRunnable
import app.actionplan.progress.SwapHabitErrorHandler
import app.base.BaseActivity
import app.callback3.ActionConsumer
import app.di.PlansService
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.rest.model.lanmetix.ActionPlan
import com.lorriro.rest.model.lanmetix.Habit
import com.lorriro.rest.model.lanmetix.LanmeTixInfo
import com.lorriro.ui.views.ArrowsPagerStrip
import dagger.internal.DoubleCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Change a habit of an action plan: the current habit first, then the habits of the plan not
 * started yet, one a page; committing another habit swaps it in.
 */
class DapChangeHabitActivity : BaseActivity() {

    /**
     * Looks up the three views once, right after setContentView, so the layout must contain all
     * three ids.
     */
    class Binding(activity: BaseActivity) {
        @JvmField val pager: ViewPager2 = activity.findViewById(R.id.pager)
        @JvmField val pagerStrip: ArrowsPagerStrip = activity.findViewById(R.id.pagerStrip)
        @JvmField val commitButton: Button = activity.findViewById(R.id.commitButton)
    }

    lateinit var binding: Binding
    lateinit var actionPlan: ActionPlan
    lateinit var currentHabit: Habit
    lateinit var plansService: PlansService

    /**
     * Maps pager position to habit id, and both the adapter and selectHabit index into it. For
     * example, if a plan has habits 1, 2 and 3, habit 2 is the current one, and habits 1 and 2 are
     * in progress or completed, the list is [2, 3].
     */
    @JvmField
    val habitIds = ArrayList<Int>()

    override val pageLabel: String
        get() = "DapChangeHabit"

    /**
     * plansService is lateinit, so reading it before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
        plansService = impl.syncProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dap_change_habit)
        binding = Binding(this)

        // The !! throws NullPointerException when the id extra is missing or names no plan that
        // the tracker knows.
        actionPlan = modelManager.lanmeTix.getActionPlan(intent.getStringExtra("actionPlanId"))!!
        // A missing habitId extra becomes -1, and the !! throws if no habit of the plan has that
        // id.
        currentHabit = LanmeTixInfo.getHabitById(actionPlan, intent.getIntExtra("habitId", -1))!!
        val started = LanmeTixInfo.getHabitsInProgressAndCompleted(actionPlan)
        // The current habit always takes position 0, which is why onCreate ends with
        // selectHabit(0).
        habitIds.add(currentHabit.id)
        // Keeps the plan's own habit order, dropping any habit that is in the started set
        // (compared with equals).
        actionPlan.habits.filter { it !in started }.forEach { habitIds.add(it.id) }

        // The adapter is attached before the listeners, so the page count is known when the strip
        // binds to the pager.
        binding.pager.adapter = HabitPagesAdapter()
        binding.pager.registerOnPageChangeCallback(HabitPageChangeListener(this))
        binding.pagerStrip.viewPager = binding.pager
        binding.pagerStrip.onArrowClickListener = ArrowsNavListener(this)
        binding.commitButton.setOnClickListener(HabitCommitClickListener(this))
        selectHabit(0)
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: String) {
        // Passes the event fields on to the base class's trackPageView.
        trackPageView(category, action, label)
    }

    /**
     * The change is done: the caller gets RESULT_OK and the screen closes.
     */
    fun onSuccess() {
        // The result is set before finish() so the caller receives it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The position must be within habitIds, or the list throws. The title becomes null when the id
     * matches no habit.
     */
    fun selectHabit(position: Int) {
        title = LanmeTixInfo.getHabitById(actionPlan, habitIds[position])?.name
    }

    /**
     * Swaps the habit fromHabitId of the plan for toHabitId; the screen closes once it is done.
     */
    fun swapHabit(fromHabitId: Int, toHabitId: Int) {
        // The service takes the plan id, then the new habit, then the old one, which is the
        // reverse of this method's own parameter order.
        disposable.add(
            plansService.swapHabit(actionPlan.id, toHabitId, fromHabitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ActionConsumer(this))
                .subscribe(HabitSwapRunnable(this, fromHabitId, toHabitId), SwapHabitErrorHandler(this, fromHabitId, toHabitId))
        )
    }

    inner class HabitPagesAdapter : RecyclerView.Adapter<HabitPagesAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.habitName)
            val description: TextView = view.findViewById(R.id.description)
        }

        /**
         * One page per entry of habitIds, so the pages follow that list's order.
         */
        override fun getItemCount(): Int = habitIds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dap_habit_page, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Looks the habit up by id on every bind. If none matches, both texts are set to null
            // and show empty.
            val habit = LanmeTixInfo.getHabitById(actionPlan, habitIds[position])
            holder.name.text = habit?.name
            holder.description.text = habit?.description
        }
    }
}
