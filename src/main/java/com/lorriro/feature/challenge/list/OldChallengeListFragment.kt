package com.lorriro.feature.challenge.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cigna.bodyandmind.R
import io.reactivex.subjects.PublishSubject

/**
 * The older challenge list screen. Its click listener (ClickDispatcher kind 2) emits into
 * [clicks].
 */
class OldChallengeListFragment : Fragment() {
    val clicks: PublishSubject<Any> = PublishSubject.create()

    /** The challenges tab's list layout (the old list's loading is not in the tree). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_challenges_list, container, false)
}
