package countdown

import app.inject.ContextModuleService
import app.mvp.BasePresenter
import io.reactivex.Scheduler
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * The "starts on", "x left" or "ended on" text of a challenge, as of the clock's now.
 */
class StartEndPresenter(
    val computationScheduler: Scheduler,
    val mainThreadScheduler: Scheduler,
    private val clockSource: ContextModuleService
) : BasePresenter<StartEndPresenter.StartEndView>() {

    interface StartEndView {
        fun showMinutesLeft(minutes: Long)
        fun showDaysLeft(days: Long)
        fun showHoursLeft(hours: Long)
        fun showStartDate(startDate: org.threeten.bp.LocalDate)
        fun showEndDate(endDate: org.threeten.bp.LocalDate)
    }

    /**
     * Before the start the start date shows; while running the largest whole unit left (days,
     * then hours, then minutes); after the end the end date.
     */
    fun update(start: ZonedDateTime?, end: ZonedDateTime?) {
        val view = view ?: return
        val now = ZonedDateTime.now(clockSource.clock)
        when {
            start != null && start.isAfter(now) -> view.showStartDate(start.toLocalDate())
            end != null && end.isAfter(now) -> {
                val left = Duration.between(now, end)
                when {
                    left.toDays() > 0 -> view.showDaysLeft(left.toDays())
                    left.toHours() > 0 -> view.showHoursLeft(left.toHours())
                    else -> view.showMinutesLeft(left.toMinutes())
                }
            }
            end != null -> view.showEndDate(end.toLocalDate())
        }
    }
}
