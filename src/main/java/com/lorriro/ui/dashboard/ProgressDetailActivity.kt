package com.lorriro.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.callbacks.ActionConsumer
import app.di.RxSchedulerFactory
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import app.inject.UiActionRunnable
import app.progress.ProgressDetailPresenter
import app.progress.ProgressDetailView
import com.cigna.bodyandmind.R
import com.google.android.material.tabs.TabLayout
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.dashboard.Progress
import com.lorriro.storage.model.Widget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import progress.ProgressPagerAdapter

/**
 * A widget's progress: daily and weekly pages, its goal in the title bar, and a menu to remove
 * the widget from the dashboard.
 */
class ProgressDetailActivity : AppCompatActivity(), ProgressDetailView {

    private lateinit var widget: Widget
    private lateinit var presenter: ProgressDetailPresenter
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_detail)
        widget = intent.getParcelableExtra(EXTRA_WIDGET)!!
        title = widget.goalLabel
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = ProgressPagerAdapter(this, supportFragmentManager, widget)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = ProgressDetailPresenter(component.syncServiceProvider.get(), RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread())
        presenter.attach(this)
        presenter.loadProgress(widget.id)
    }

    override fun onDestroy() {
        presenter.detach()
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_progress_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_remove_widget) return super.onOptionsItemSelected(item)
        val component = LorriroApp.instance.component as AppComponentImpl
        disposables.add(component.widgetRepository().deleteWidget(widget)
            .subscribeOn(RxSchedulerFactory.providePinner())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UiActionRunnable(this), ActionConsumer(this)))
        return true
    }

    override fun showProgress(progress: Progress) {
        supportActionBar?.subtitle = getString(R.string.progress_goal, progress.goalValue.toString())
    }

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
