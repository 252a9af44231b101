/*
 * Opens the goal screen for the widget passed in the intent. On first creation it puts a
 * DashboardFragment into the goal container and gives it the widget's id and type. On re-creation
 * savedInstanceState is not null, so no second fragment is added. Callers build the intent with
 * newIntent, which is the only place the widget extra is put.
 */
package com.lorriro.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.dashboard.DashboardFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.storage.model.Widget
import com.lorriro.ui.init.injectBaseFields

/**
 * Sets a widget's goal: hosts DashboardFragment (the ruler or the slider) for the widget; the goal
 * screen closes this activity once the goal is saved.
 */
class GoalActivity : BaseActivity() {

    override val pageLabel: String = "SetGoal"

    override fun injectComponent(component: AppComponent) {
        injectBaseFields(component as AppComponentImpl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (savedInstanceState == null) {
            // The !! turns a missing widget extra into a crash, so the activity has to be started
            // through newIntent.
            val widget = intent.getParcelableExtra<Widget>(EXTRA_WIDGET)!!
            val fragment = DashboardFragment().apply {
                arguments = Bundle().apply {
                    // The id goes under the literal key "args_widget", while the type goes under
                    // DashboardFragment's own constant. The fragment finds the id only under this
                    // exact key.
                    putString("args_widget", widget.id)
                    putString(DashboardFragment.ARGS_WIDGET_TYPE, widget.widgetType)
                }
            }
            // replace is used instead of add, so the container holds only this fragment.
            supportFragmentManager.beginTransaction().replace(R.id.goal_container, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_WIDGET = "extra_widget"

        @JvmStatic
        fun newIntent(context: Context, widget: Widget): Intent =
            Intent(context, GoalActivity::class.java).putExtra(EXTRA_WIDGET, widget)
    }
}
