/*
 * Lets the user tick a single journey-plan habit, whose id arrives in the "key_habit_id" extra.
 * One request loads the plans, finds the behaviour with that id and shows its name and done state
 * on a HabitButtonView. Each toggle of the button then marks it pending and sends a status update.
 * The button shows the confirmed state, or rolls back to the previous state if the update fails.
 */
package com.lorriro.ui.plans

import android.os.Bundle
import app.base.BaseActivity
import app.inject.AppComponent
import dagger.internal.DoubleCheck
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.ui.views.widgets.habitbutton.HabitButtonView
import habit.HabitPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A habit of the journey plan ("key_habit_id"): the user marks it done or not done for today.
 */
class HabitProgressActivity : BaseActivity() {

    private lateinit var presenter: HabitPresenter

    override val pageLabel: String
        get() = "HabitProgress"

    override fun injectComponent(component: AppComponent) {
        val impl = component as AppComponentImpl
        // Only fills the base class fields; the presenter and plans service are built in onCreate
        // from the app's component.
        modelManager = impl.trackerProvider.get()
        managerAnalytics = DoubleCheck.lazy(impl.managerAnalyticsProvider)
        loginManager = impl.userSessionManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_progress)
        val component = LorriroApp.instance.component as AppComponentImpl
        val plansService = component.syncProvider.get()
        presenter = HabitPresenter(
            AndroidSchedulers.mainThread(),
            Schedulers.io(),
            component.managerAnalyticsProvider.get()
        )
        val habitId = intent.getStringExtra("key_habit_id")
        presenter.habitId = habitId
        val button = findViewById<HabitButtonView>(R.id.habitButton)
        presenter.attachView(button)
        // The behaviour's name and done state from the journey plans, on the button.
        disposable.add(
            plansService.api.evraVia()
                .map { r -> r.results.flatMap { it.behaviours.orEmpty() }.first { it.id == habitId } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    button.binding.label.text = it.name.orEmpty()
                    button.showChecked(it.done == true)
                }, { button.showError(it) })
        )
        presenter.bindLifecycle(
            button.observeChecked()
                .doOnNext { button.setCheckedPending(it) }
                .switchMapSingle { checked ->
                    plansService.updateHabitStatus(habitId ?: "", checked)
                        .subscribeOn(presenter.ioScheduler)
                        .observeOn(presenter.mainScheduler)
                        .toSingleDefault(checked)
                        .doOnError { button.showError(it) }
                        .onErrorReturnItem(!checked)
                }
                .subscribe { button.showChecked(it) }
        )
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
