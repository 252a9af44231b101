/*
 * Exposes a countdown toward a date as an Rx stream. The interval ticks on ioScheduler, values are
 * handed to uiScheduler, and MappingFunction receives this instance, whose schedulers and
 * repository are public fields.
 */
package app.ui

import app.inject.ContextModuleService as TimeRepository

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Scheduler

import auth.challenge.MappingFunction

import org.threeten.bp.ZonedDateTime

class CountdownSource(
    @JvmField val ioScheduler: Scheduler,
    @JvmField val uiScheduler: Scheduler,
    @JvmField val repository: TimeRepository
) {
    // Ticks once a second and maps each tick for the given date through MappingFunction.
    fun countdown(targetDate: ZonedDateTime): Observable<HoursDaysMinutes> {
        // An initial delay of zero makes the first value arrive on subscription rather than a
        // second later.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS, ioScheduler).observeOn(uiScheduler).subscribeOn(uiScheduler).map(MappingFunction(this, targetDate)) as Observable<HoursDaysMinutes>
    }

    data class HoursDaysMinutes(val days: Long, val hours: Long, val minutes: Long)
}
