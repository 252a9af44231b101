package com.lorriro.ui.lanmetix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.base.ToolbarActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import dagger.internal.DoubleCheck
import actionplan.ActionPlanSettingsFragment
import app.actionplan.progress.ActionPlanProgressFragment
import com.cigna.bodyandmind.R
import com.lorriro.rest.ResponseException

/**
 * An action plan: its habits and progress, with a join button while the plan is not joined.
 */
class ActionPlanActivity : ToolbarActivity() {

    class Binding(activity: AppCompatActivity) {
        @JvmField val joinButton: Button = activity.findViewById(R.id.joinButton)
        @JvmField val actionButton: Button = activity.findViewById(R.id.actionButton)
    }

    lateinit var binding: Binding

    override val pageLabel: String
        get() = "ActionPlan"

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    /**
     * 1 not started, 2 in progress, 3 completed.
     */
    var planState: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_plan)
        setupToolbar()
        binding = Binding(this)
        if (savedInstanceState == null) {
            val fragment = ActionPlanProgressFragment()
            fragment.arguments = Bundle().apply {
                putString("actionPlanId", intent.getStringExtra("actionPlanId"))
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.actionPlanContainer, fragment)
                .commit()
        }
        binding.joinButton.setOnClickListener { joinPlan() }
        selectTab(intent.getIntExtra("screen", 0))
    }

    /**
     * Enrols the user, then the plan page loads the plans again.
     */
    fun joinPlan() {
        val page = supportFragmentManager.findFragmentById(R.id.actionPlanContainer) as? ActionPlanProgressFragment ?: return
        disposable.add(
            page.planService.api.enroll()
                .subscribeOn(page.ioScheduler)
                .observeOn(page.mainScheduler)
                .subscribe({ page.reloadPlans() }, { showError(ResponseException(it)) })
        )
    }

    /**
     * "Plan settings" in the plan's menu opens the plan's settings page over the progress page.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_plan_settings) return super.onOptionsItemSelected(item)
        val fragment = ActionPlanSettingsFragment()
        fragment.arguments = Bundle().apply { putString("actionPlanId", intent.getStringExtra("actionPlanId")) }
        supportFragmentManager.beginTransaction().replace(R.id.actionPlanContainer, fragment).addToBackStack(null).commit()
        return true
    }

    /**
     * The plan screen has a single page, the progress page (2); the join button shows on the
     * other pages of a plan not joined yet.
     */
    fun selectTab(index: Int) {
        binding.joinButton.visibility = if (index == 2 || planState != 1) View.GONE else View.VISIBLE
    }

    fun setPlanState(state: Int) {
        planState = state
        binding.joinButton.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, actionPlanId: String): Intent =
            Intent(context, ActionPlanActivity::class.java).putExtra("actionPlanId", actionPlanId)
    }
}
