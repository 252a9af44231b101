/*
 * Loads one assessment by the id in its start intent, then lists the assessment's items in a
 * HabitSelectionAdapter capped at numberOfItems. The load runs on the io scheduler and is observed
 * on the main thread. The spinner shows while the load runs and hides on both success and error.
 * The continue button gets a ClickDispatcher built with this activity, and the adapter gets this
 * activity as its listener.
 */
package com.lorriro.ui.assessments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.LorriroService
import app.inject.AppComponentImpl
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.rest.model.assessments.Assessment
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The habits an assessment offers: the user picks up to the assessment's number of items and
 * continues, which creates the action plan from them.
 */
class HabitSelectionActivity : AppCompatActivity() {

    /**
     * Holds the load subscription until onDestroy clears it.
     */
    val compositeDisposable = CompositeDisposable()
    val selectedHabitIds = ArrayList<Any>()
    lateinit var habitRepository: LorriroService
    lateinit var analytics: ManagerAnalytics
    /**
     * Assigned only when the load succeeds; reading it before then throws.
     */
    lateinit var assessment: Assessment
    val ioScheduler: Scheduler = Schedulers.io()
    val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Assigned in onCreate before the first setLoading call, which needs it.
     */
    private lateinit var loading: ProgressBar

    /** The views of activity_habit_selection that the habit clicks update. */
    class Binding(activity: AppCompatActivity) {
        val continueButton: Button = activity.findViewById(R.id.continueButton)
    }

    /**
     * Looked up on first use, which must come after setContentView.
     */
    val binding by lazy { Binding(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_selection)
        val component = LorriroApp.instance.component as AppComponentImpl
        habitRepository = component.dataServiceProvider.get()
        analytics = component.managerAnalyticsProvider.get()
        loading = findViewById(R.id.loading)
        val list = findViewById<RecyclerView>(R.id.habitList)
        list.layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.continueButton).setOnClickListener(ClickDispatcher(this))

        setLoading(true)
        // A missing extra requests assessment id "". Both outcomes hide the spinner before acting
        // on the result.
        compositeDisposable.add(
            habitRepository.getAssessment(intent.getStringExtra(KEY_ASSESSMENT_ID) ?: "")
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ loaded ->
                    setLoading(false)
                    assessment = loaded
                    // please_select receives the count as text, for example "3" when numberOfItems
                    // is 3.
                    findViewById<TextView>(R.id.habitSelectionTitle).text =
                        getString(R.string.please_select, loaded.numberOfItems.toString())
                    // numberOfItems becomes the adapter's maxCount, and null items give an empty
                    // list.
                    val adapter = HabitSelectionAdapter(this, loaded.numberOfItems)
                    adapter.items = loaded.items.orEmpty()
                    list.adapter = adapter
                }, {
                    setLoading(false)
                    showError(it)
                })
        )
    }

    override fun onDestroy() {
        // clear disposes the pending load, so its callbacks cannot run against a destroyed
        // activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun trackEvent(category: EventCategory, action: EventAction, label: String) {
        analytics.trackEvent(category, action, label)
    }

    fun setLoading(loading: Boolean) {
        this.loading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showError(throwable: Throwable) {
        // Falls back to the generic error text when the throwable has no message.
        Toast.makeText(this, throwable.message ?: getString(R.string.error_completing_request), Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val KEY_ASSESSMENT_ID = "assessmentId"

        /**
         * Stores the id under the same key that onCreate reads.
         */
        fun createIntent(context: Context, assessmentId: String): Intent =
            Intent(context, HabitSelectionActivity::class.java).putExtra(KEY_ASSESSMENT_ID, assessmentId)
    }
}
