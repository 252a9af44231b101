package app.challengelist

import com.lorriro.rest.model.challenges.Competition
import io.reactivex.subjects.PublishSubject

/**
 * The older list of competitions. A tapped row (ClickDispatcher kind 1) emits the competition in
 * its tag into [competitionClicks].
 */
class CompetitionListAdapter {
    val competitionClicks: PublishSubject<Competition> = PublishSubject.create()
}
