/*
 * Shows a challenge's countdown or its start or end date as the text of this view, acting as the
 * view of a StartEndPresenter that it builds and attaches itself. The show methods are this view's
 * side of the presenter contract, and each one replaces the whole text, so only the last call
 * stays visible. startCountdown feeds a once-a-second tick stream into a DescriptionCallback built
 * from the presenter and the two times.
 */
package com.lorriro.feature.challenge.detail.startendtextview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import countdown.StartEndPresenter
import app.inject.AppComponentImpl
import app.inject.ProviderModule
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.di.RxSchedulerFactory as PinnerProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.ChallengeMapper
import app.ui.DescriptionCallback
import java.util.concurrent.TimeUnit

class StartEndTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr), StartEndPresenter.StartEndView {

    lateinit var presenter: StartEndPresenter

    init {
        val component = LorriroApp.instance.appComponent as AppComponentImpl
        // The presenter is built and attached in init, so this view can take calls as soon as it
        // is constructed; detachView in onDetachedFromWindow ends that link.
        presenter = StartEndPresenter(
                PinnerProvider.providePinner(),
                AndroidSchedulers.mainThread(),
                ProviderModule.create(component.appModule))
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    override fun showMinutesLeft(minutes: Long) {
        // The count is used twice, once as an Int to pick the plural form and once as the format
        // argument, so a count of 1 picks the singular string.
        val plural = resources.getQuantityString(R.plurals.plural_minutes, minutes.toInt(), minutes)
        setLeftText(plural)
    }

    override fun showDaysLeft(days: Long) {
        val plural = resources.getQuantityString(R.plurals.plural_days, days.toInt(), days)
        setLeftText(plural)
    }

    override fun showHoursLeft(hours: Long) {
        val plural = resources.getQuantityString(R.plurals.plural_hours, hours.toInt(), hours)
        setLeftText(plural)
    }

    override fun showStartDate(startDate: LocalDate) {
        // The pattern gives the full month name, a two-digit day and a four-digit year, written in
        // the device's default locale.
        val startDate: String = startDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy"))
        text = context.getString(R.string.will_start, startDate)
    }

    override fun showEndDate(endDate: LocalDate) {
        val endDate: String = endDate.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy"))
        text = context.getString(R.string.ended_date, endDate)
    }

    fun startCountdown(start: ZonedDateTime?,
                       end: ZonedDateTime?) {
        // interval emits at once and then every second, timed on the presenter's computation
        // scheduler; observeOn moves each tick to the main thread so DescriptionCallback can touch
        // the view, and the Disposable is handed to bindLifecycle.
        presenter.bindLifecycle(
                Observable.interval(0, 1, TimeUnit.SECONDS, presenter.computationScheduler)
                        .subscribeOn(presenter.mainThreadScheduler)
                        .observeOn(presenter.mainThreadScheduler)
                        .subscribe(DescriptionCallback(presenter, start, end),
                                ChallengeMapper.ON_ERROR, Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()))
    }

    /**
     * All three countdown units go through this shared "left" template, with the plural string as
     * its argument.
     */
    fun setLeftText(plural: String) {
        text = context.getString(R.string.challenge_days_hours_minutes_left, plural)
    }
}
