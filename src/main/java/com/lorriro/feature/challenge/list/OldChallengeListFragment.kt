package com.lorriro.feature.challenge.list

import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * The older challenge list screen. Its click listener (ClickDispatcher kind 2) emits into
 * [clicks].
 */
class OldChallengeListFragment : Fragment() {
    val clicks: PublishSubject<Any> = PublishSubject.create()
}
