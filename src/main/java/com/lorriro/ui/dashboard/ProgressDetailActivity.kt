/*
 * Builds a widget's progress screen from the widget in the intent: daily and weekly pages with
 * tabs, a history list, and two presenters that share one progress service. onResume reloads
 * progress and history every time the screen is shown, and deleting a history entry reloads both
 * in the same way. Loaded progress puts the goal into the toolbar subtitle. History arrives as a
 * list plus a diff, which the adapter applies. Rx work started here (removing the widget, deleting
 * an entry) is kept in disposables and cleared in onDestroy, when both presenters are detached.
 */
package com.lorriro.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.callbacks.ActionConsumer
import app.di.ProgressService
import app.di.RxSchedulerFactory
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import app.inject.UiActionRunnable
import app.progress.ProgressDetailPresenter
import app.progress.ProgressDetailView
import app.progress.history.ProgressHistoryViewHolder
import app.progress.history2.ProgressHistoryAdapter
import app.progress.history2.ProgressHistoryContainer
import app.progress.history2.ProgressHistoryPresenter
import com.cigna.bodyandmind.R
import com.google.android.material.tabs.TabLayout
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.dashboard.LogData
import com.lorriro.rest.model.dashboard.Progress
import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints
import com.lorriro.storage.model.Widget
import com.lorriro.ui.logdata.LogDataActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import progress.ProgressPagerAdapter
import java.text.NumberFormat

/**
 * A widget's progress: daily and weekly pages, its goal in the title bar, its history (a manual
 * entry can be deleted), and a menu to set the goal, add an entry or remove the widget from the
 * dashboard. Progress and history load again each time the screen is shown.
 */
class ProgressDetailActivity : AppCompatActivity(), ProgressDetailView,
    ProgressHistoryPresenter.ProgressHistoryView, ProgressHistoryViewHolder.ProgressClickListener {

    /**
     * Read from the intent in onCreate. Every load, menu action and outgoing intent uses it.
     */
    private lateinit var widget: Widget
    private lateinit var presenter: ProgressDetailPresenter
    private lateinit var historyPresenter: ProgressHistoryPresenter
    private lateinit var historyAdapter: ProgressHistoryAdapter
    /**
     * The same service backs both presenters and the direct entry deletion in onDataPointClicked.
     */
    private lateinit var progressService: ProgressService
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Only newIntent puts this extra, so the !! fails for any other intent.
        widget = intent.getParcelableExtra(EXTRA_WIDGET)!!
        // The title is the widget's goal label. The goal number is shown as the subtitle once
        // progress loads.
        title = widget.goalLabel
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = ProgressPagerAdapter(this, supportFragmentManager, widget)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        val component = LorriroApp.instance.component as AppComponentImpl
        progressService = component.syncServiceProvider.get()
        // Work runs on the pinner scheduler, and results come back on the main thread.
        presenter = ProgressDetailPresenter(progressService, RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread())
        presenter.attach(this)
        historyPresenter = ProgressHistoryPresenter(AndroidSchedulers.mainThread(), RxSchedulerFactory.providePinner(),
            component.managerAnalyticsProvider.get(), progressService)
        historyPresenter.attachView(this)
        // orEmpty gives the adapter an empty units id when the widget has none.
        historyAdapter = ProgressHistoryAdapter(this, widget.unitsId.orEmpty())
        findViewById<RecyclerView>(R.id.history_list).apply {
            layoutManager = LinearLayoutManager(this@ProgressDetailActivity)
            adapter = historyAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate means that coming back from the goal or log-entry
        // screens shows fresh values.
        presenter.loadProgress(widget.id)
        loadHistory()
    }

    private fun loadHistory() {
        // The presenter's points are cleared first, so the reload replaces the history instead of
        // adding to it.
        historyPresenter.dataPoints.clear()
        historyPresenter.loadHistory(this, widget.id)
    }

    override fun onDestroy() {
        // Both presenters and any pending widget removal or entry deletion are released together
        // with the activity.
        presenter.detach()
        historyPresenter.detachView()
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_progress_detail, menu)
        // Add entry is shown only when LogDataActivity.canLog allows it for this widget.
        menu.findItem(R.id.action_add_entry).isVisible = LogDataActivity.canLog(widget)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_set_goal -> startActivity(GoalActivity.newIntent(this, widget))
            R.id.action_add_entry -> startActivity(LogDataActivity.newIntent(this, widget))
            R.id.action_remove_widget -> {
                val component = LorriroApp.instance.component as AppComponentImpl
                // A successful removal goes to UiActionRunnable and an error goes to
                // ActionConsumer. Both are given this activity.
                disposables.add(component.widgetRepository().deleteWidget(widget)
                    .subscribeOn(RxSchedulerFactory.providePinner())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UiActionRunnable(this), ActionConsumer(this)))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every item handled above returns true. Unhandled items already returned the superclass
        // result.
        return true
    }

    /** The delete button of a manual entry: the entry is removed, then progress and history reload. */
    override fun onDataPointClicked(vh: Int, data: ProgressHistoryDataPoints) {
        // On failure, the throwable is wrapped in a ResponseException and shown as a snackbar
        // through showError.
        disposables.add(progressService.api.removeData(data.id)
            .subscribeOn(RxSchedulerFactory.providePinner())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenter.loadProgress(widget.id)
                loadHistory()
            }, { showError(ResponseException(it)) }))
    }

    override fun showProgress(progress: Progress) {
        // NumberFormat.getInstance uses the device locale, so in an English locale a goal of 10000
        // shows as "10,000".
        supportActionBar?.subtitle = getString(R.string.progress_goal, NumberFormat.getInstance().format(progress.goalValue))
    }

    /**
     * Log data, loading, refreshing and progress-spinner callbacks are left empty, so this screen
     * shows no loading state.
     */
    override fun showLogData(logData: LogData) {}

    override fun showHistory(items: ArrayList<ProgressHistoryContainer>, diff: DiffUtil.DiffResult) {
        // The adapter gets its own copy of the list, so later changes to the presenter's list do
        // not change the rows it shows.
        historyAdapter.items = ArrayList(items)
        // The diff is dispatched after the new items are set, so only the changed rows are
        // updated.
        diff.dispatchUpdatesTo(historyAdapter)
    }

    override fun setLoading(isLoading: Boolean) {}

    override fun setRefreshing(isRefreshing: Boolean) {}

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showError(e: ResponseException) {
        showSnackbar(this, e.displayMessage)
    }

    override fun onViewAttached() {}

    companion object {
        const val FLAGS = 0
        private const val EXTRA_WIDGET = "extra_widget"

        @JvmStatic
        fun newIntent(context: Context, widget: Widget): Intent =
            Intent(context, ProgressDetailActivity::class.java).putExtra(EXTRA_WIDGET, widget)
    }
}
