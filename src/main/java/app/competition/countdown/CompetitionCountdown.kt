/*
 * Presenter whose competition property supplies the clock for countdowns, paired with a
 * CountdownFormatter view that turns a number of minutes, hours or days, or a past date, into text
 * for a competition's start or end.
 */
package app.competition.countdown

import app.inject.ContextModuleService as CompetitionState
import app.mvp.BasePresenter
import org.threeten.bp.LocalDate

class CompetitionCountdown(val competition: CompetitionState) : BasePresenter<CompetitionCountdown.CountdownFormatter>() {
    interface CountdownFormatter {
        fun startsInMinutes(minutes: Long): String
        fun startsInHours(hours: Long): String
        fun startsInDays(days: Long): String
        fun startedOn(date: LocalDate): String
        fun endsInMinutes(minutes: Long): String
        fun endsInHours(hours: Long): String
        fun endsInDays(days: Long): String
        fun endedOn(date: LocalDate): String
    }
}
