/*
 * onViewCreated wires the list, the empty holder and the click streams, then calls refresh.
 * refresh maps the API result to a competition list, sorts it through the repository, passes each
 * list to ActionConsumer and shows it on the main thread. On failure, the repository's cached
 * competitions are shown instead. The fragment acts as its own ChallengeListFragmentView, so
 * refresh(this) drives its own loading view. Every subscription is held in one
 * CompositeDisposable, which is cleared in onDestroyView together with the view references.
 */
package com.lorriro.feature.challenge.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CallbackDispatcher
import app.analytics.ResponseMapper
import app.callback3.ActionConsumer
import app.challengelist.ChallengeListFragment
import app.challengelist.CompetitionListAdapter
import app.inject.AppComponentImpl
import app.inject.UiActionRunnable
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.rest.model.challenges.Competition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger2

/**
 * The older challenge list screen: the competitions from the competitions API, sorted by
 * ChallengeRepository.sortCompetitions; a row opens the challenge. Its click listener
 * (ClickDispatcher kind 2, on the empty holder: tap to retry) emits into [clicks], which refresh
 * the list (CallbackDispatcher kind 9).
 */
class OldChallengeListFragment : ChallengeListFragment(), ChallengeListFragment.ChallengeListFragmentView {
    /**
     * Every emission goes to the CallbackDispatcher subscribed in onViewCreated.
     */
    val clicks: PublishSubject<Any> = PublishSubject.create()

    private val adapter = CompetitionListAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Resolved lazily, so the component is first reached on the first refresh.
     */
    private val repository by lazy { (LorriroApp.instance.component as AppComponentImpl).dispatcherProvider.get() }
    private var loading: View? = null
    private var emptyHolder: View? = null

    /** The challenges tab's list layout. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_challenges_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerViewChallenges).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        emptyHolder = view.findViewById<View>(R.id.emptyHolder).apply { setOnClickListener(ClickDispatcher(this@OldChallengeListFragment)) }
        loading = view.findViewById(R.id.challengesLoading)
        // Subscribed again on each view creation; clearing in onDestroyView keeps a recreated view
        // from stacking subscriptions.
        disposables.add(clicks.subscribe(CallbackDispatcher(this, this)))
        disposables.add(adapter.competitionClicks.subscribe { startActivity(ChallengeActivity.createIntent(requireContext(), it.id)) })
        // Runs on every view creation, including a return from the back stack.
        refresh(this)
    }

    override fun refresh(view: ChallengeListFragmentView) {
        view.setLoading(true)
        @Suppress("UNCHECKED_CAST")
        val competitions = repository.restClientChallenge.get().api.getCompetitions()
            .map { ResponseMapper.CHALLENGE_RESULTS.apply(it) as List<Competition> }.toObservable()
        // subscribeOn is applied to the request before sorting, so the call runs on the io
        // scheduler. doOnNext sits before observeOn, so ActionConsumer runs before the switch to
        // the main thread.
        disposables.add(repository.sortCompetitions(competitions.subscribeOn(Schedulers.io()))
            .doOnNext(ActionConsumer(repository))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(UiActionRunnable(view))
            .subscribe({ show(it) }, {
                // Failures are only logged. If the cache is empty, show reveals the empty holder.
                Logger2.warn(it)
                show(repository.cachedCompetitions)
            }))
    }

    private fun show(competitions: List<Competition>) {
        adapter.submit(competitions)
        // Only the holder's visibility depends on the count; the list view itself is never hidden.
        emptyHolder?.visibility = if (competitions.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun setLoading(loading: Boolean) {
        // After onDestroyView the view is null, so later calls do nothing.
        this.loading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable for the next onViewCreated.
        disposables.clear()
        loading = null
        emptyHolder = null
        super.onDestroyView()
    }
}
