package app.ui

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Maps a join click on a challenge summary to the join request of the presenter's challenge
 * (MappingFunction 0).
 */
fun ChallengeMapper(presenter: ChallengePresenter): Function<Any, ObservableSource<Any>> = MappingFunction(presenter)
