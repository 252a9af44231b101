/*
 * Shows timeline entries as a horizontal carousel that snaps to one card at a time, and routes
 * taps on its cards and headline button. onViewCreated builds a TimelinePresenter from the app
 * component and attaches this fragment as its view. It then passes each click and data
 * subscription to presenter.bindLifecycle. Entries come from the memory cache under
 * "carousel_cache" when that key holds a list; otherwise they come from the repository timeline,
 * cut to a configured limit and written back to that cache. The binding exists only between
 * onCreateView and onDestroyView, so members that read it work only in that window.
 */
package com.lorriro.feature.home.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.browser.CustomTabsHelper
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.rest.model.articles.Article
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import databinding.FragmentRelationsBinding
import app.inject.AppComponentImpl
import com.jakewharton.rxbinding2.view.RxView as ViewClicks
import views.RecyclerUtils
import io.reactivex.Observable
import sources.ListWrapper
import app.timeline.TimelineDelegateAdapter
import app.timeline.TimelinePresenter
import app.callback3.ActionConsumer

class CarouselHomeFragment : Fragment(), TimelinePresenter.TimelineView {

    private var _binding: FragmentRelationsBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: TimelinePresenter
    private val adapter = TimelineDelegateAdapter()


    /**
     * The cast relies on the RatioLayoutManager set in onViewCreated; before any scroll this
     * reports 0.
     */
    override val selectedPosition: Int
        get() = (binding.carouselView.layoutManager as RatioLayoutManager).findFirstVisibleItemPosition()

    /**
     * Serves both as a presenter callback and as the headline click handler; it navigates by the
     * fixed Home-to-Timeline action with no arguments.
     */
    override fun navigateBack() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_Home_to_Timeline))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRelationsBinding.inflate(inflater, container, false)
        // Kept in the field so the binding getter works in later callbacks.
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = LorriroApp.instance.component as AppComponentImpl
        // A new presenter is built each time the view is created; the cast requires the app
        // component to be an AppComponentImpl.
        presenter = TimelinePresenter(component.jobProvider.get(), component.remoteConfigReader(), component.managerAnalyticsProvider.get())


        val layoutManager = RatioLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.carouselView.layoutManager = layoutManager
        binding.carouselView.adapter = adapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.carouselView)
        // Two skeleton placeholder items stay visible until showEntries hides them.
        RecyclerUtils.showSkeleton(
            binding.carouselView,
            R.layout.skeleton_item_topic_articles,
            2
        )

        // Attached before the subscriptions below, so that presenter callbacks can reach this
        // fragment.
        presenter.attachView(this)

        presenter.bindLifecycle(
            headlineActionClicks().subscribe(
                {
                    // The headline action ("See all") opens the full timeline.
                    navigateBack()
                }, { it.printStackTrace() }
            )
        )
        // Each article tap is handed to the presenter through ActionConsumer.
        presenter.bindLifecycle(
            articleClicks()
                .subscribe(
                    ActionConsumer(presenter), { it.printStackTrace() }
                )
        )

        presenter.bindLifecycle(
            competitionClicks()
                .subscribe(
                    {
                        // The competition id goes to showMessage, which opens ChallengeActivity
                        // for it.
                        showMessage(it.id)
                    }, { it.printStackTrace() }
                )
        )

        val repository = presenter.timelineRepository
        // Falls back to 8 when any link in the config chain is null; with a limit of 8, a timeline
        // of 20 entries shows its first 8.
        val limit = (presenter.settings?.serverConfig?.configHolder?.configModel?.timeline?.carouselLimit ?: 8L).toInt()
        // The cache holds untyped values, so the cast is unchecked; null means nothing is cached
        // yet.
        @Suppress("UNCHECKED_CAST")
        val cached = repository.memoryCache.get("carousel_cache") as List<DefaultTimelineEntry>?
        val remote = repository.timeline()
            .map { entries -> entries.take(limit) }
            .doAfterNext { entries -> repository.memoryCache.put("carousel_cache", entries) }
        // Cached entries are shown instead of loading them again
        presenter.bindLifecycle(
            (cached?.let { ListWrapper(it).toObservable() } ?: remote)
                .subscribe(::showEntries, { hideLoading() })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        // Releases the view hierarchy; any binding access throws until the next onCreateView.
        _binding = null
    }


    override fun showEntries(entries: List<DefaultTimelineEntry>) {
        adapter.items = entries
        // The whole list is replaced, so the adapter is refreshed in full.
        adapter.notifyDataSetChanged()
        RecyclerUtils.hideSkeleton(binding.carouselView)
    }

    /**
     * The message argument is opened as a URL in a custom tab.
     */
    override fun showError(message: String) {
        val title = requireContext().getString(R.string.article)
        CustomTabsHelper.openUrl(
            requireContext(), message, true
        )
    }

    override fun showMessage(challengeId: String) {
        startActivity(ChallengeActivity.createIntent(requireContext(), challengeId))
    }

    /**
     * Shows a toast; it serves as the error handler of the entries subscription.
     */
    override fun hideLoading() {
        Toast.makeText(requireContext(), "Error loading cards", Toast.LENGTH_LONG).show()
    }

    fun competitionClicks(): Observable<Competition> {
        return adapter.challengeDelegate.competitionClicks
    }

    fun articleClicks(): Observable<Article> {
        return adapter.headerDelegate.clicks
    }

    /**
     * Emits on each tap of the headline button; it reads binding, so it must be called while the
     * view exists.
     */
    fun headlineActionClicks(): Observable<Any> {
        return ViewClicks.clicks(binding.headlineAction)
    }
}
