/*
 * Declares a presenter that keeps an IO and a UI scheduler and drives a view which shows a
 * competition, its date range, progress text and a score, and emits retry events.
 */
package challenges

import app.mvp.BasePresenter
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.Score
import io.reactivex.Observable
import io.reactivex.Scheduler
import org.threeten.bp.ZonedDateTime

class CompetitionPresenter(
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : BasePresenter<CompetitionPresenter.CompetitionView>() {

    interface CompetitionView {

        val retryEvents: Observable<Any?>

        fun showCompetition(competition: Competition?)

        /**
         * minDate is required, but maxDate may be null, so the view must handle a range with no
         * end.
         */
        fun showDateRange(minDate: ZonedDateTime, maxDate: ZonedDateTime?)

        fun setProgressText(progressText: String)

        fun showScore(score: Score?, distanceUnit: String)
    }
}
