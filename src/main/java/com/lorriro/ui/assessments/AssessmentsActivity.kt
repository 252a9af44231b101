/*
 * Hosts an assessment flow inside a navigation graph. createIntent packs an assessment id and a
 * start flag as extras, and onCreate passes those extras to the graph as its start arguments after
 * logging a tracked screen event. Dependencies come from the app component, which is cast to its
 * implementation. Back and up both go through onBackPressed, which starts the main screen first
 * when this activity is the task root.
 */
package com.lorriro.ui.assessments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.base.BaseActivity
import app.inject.AppComponent
import app.inject.AppComponentImpl
import dagger.internal.DoubleCheck
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ScreenNames
import com.lorriro.feature.main.MainActivity
import com.urbanairship.UAirship
import androidx.navigation.Navigation
import logging.Logger2
import app.analytics.TrackingHelper

class AssessmentsActivity: BaseActivity() {

    companion object Launcher {

        fun createIntent(context: Context, assessmentId: String, shouldStart: Boolean): Intent {
            return Intent(context, AssessmentsActivity::class.java).apply {
                // These keys reach the graph through intent.extras in onCreate.
                putExtra("assessmentId", assessmentId)
                putExtra("shouldStart", shouldStart)
            }
        }
    }

    override val pageLabel: String
        get() = "Assessments"

    override fun injectComponent(component: AppComponent) {
        // The cast throws ClassCastException for any other AppComponent implementation.
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        // DoubleCheck.lazy calls the provider only on the first get and reuses that instance
        // afterwards.
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up takes the same path as back, so it also returns to the main screen when nothing is
        // below this activity.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {

        // As task root, back would leave the app, so a new task holding MainActivity is started.
        if (isTaskRoot) {
            val taskStackBuilder = TaskStackBuilder.create(this)
            taskStackBuilder.addNextIntent(MainActivity.createIntent(this, null))
            taskStackBuilder.startActivities()
        }

        // This still runs in both cases, so the activity finishes.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_assessments)

        val screenName = ScreenNames.Assessments.QUESTION.property
        Logger2.log(TrackingHelper.trackAndConcat(UAirship.shared().analytics, screenName, "tracked: ", screenName))

        // The extras become the start destination's arguments.
        Navigation.findNavController(this, R.id.navHostFragment)
            .setGraph(R.navigation.assessment_nav, intent.extras)
    }
}
