/*
 * Shows one sticky timeline card on the home screen and turns the presenter's view callbacks into
 * card updates, a toast or launched activities. onCreateView binds the FrameLayout root and its
 * StickyCard. onViewCreated creates a new presenter, attaches the view and asks it to load the
 * sticky. It then subscribes StickyAction consumers to the action button clicks, the close button
 * clicks and destroySignal, storing each Disposable in the presenter's container. onDestroy pushes
 * destroySignal through emitSignal, so that third consumer runs when the fragment itself is
 * destroyed, after onDestroyView has already detached the presenter and cleared the binding.
 */
package com.lorriro.feature.home.sticky

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.browser.CustomTabsHelper
import cardbinding.FragmentHomeStickyBinding
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.ChallengeActivity
import com.lorriro.rest.model.timeline.sticky.Action
import com.lorriro.rest.model.timeline.sticky.StickyTimelineElement
import com.lorriro.ui.lanmetix.ActionPlanActivity
import com.lorriro.ui.assessments.AssessmentsActivity
import com.lorriro.ui.custom.StickyCard
import com.lorriro.utils.extensions.loadImage
import app.ui.ChallengeMapper
import app.ui.ErrorLogger
import auth.challenge.ErrorLogHandler
import app.inject.AppComponentImpl
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import signals.emitSignal
import app.actions.StickyTimelineConsumer as StickyAction
import app.actions.StickyTimelinePresenter
import views.show
import views.showIf

class StickyHomeFragment : Fragment(), StickyTimelinePresenter.StickyTimelineView {

    private lateinit var presenter: StickyTimelinePresenter
    private var binding: FragmentHomeStickyBinding<FrameLayout>? = null
    /**
     * One subject per fragment instance; a PublishSubject only delivers to subscribers present at
     * the moment of emission.
     */
    private val destroySignal: PublishSubject<Any> = PublishSubject.create()

    override fun onDestroy() {
        super.onDestroy()
        destroySignal.emitSignal()
    }

    override fun showEmpty() {
        (binding!!.stickyContainer as StickyCard).visibility = View.GONE
    }

    /**
     * Opens AssessmentsActivity with the id as assessmentId and showResults set to true.
     */
    override fun showTitle(id: String) {
        val intent = Intent(requireContext(), AssessmentsActivity::class.java)
        intent.putExtra("assessmentId", id)
        intent.putExtra("showResults", true)
        startActivity(intent)
    }

    override fun showSubtitle(id: String) {
        requireContext().getString(R.string.article)
        // The id is passed to CustomTabsHelper as the URL to open.
        CustomTabsHelper.openUrl(requireContext(), id, true)
    }

    override fun showLink(id: String) {
        startActivity(ActionPlanActivity.createIntent(requireContext(), id))
    }

    /**
     * Unlike showTitle, this goes through AssessmentsActivity.createIntent with false as the last
     * argument.
     */
    override fun showMessage(id: String) {
        startActivity(AssessmentsActivity.createIntent(requireContext(), id, false))
    }

    override fun showSticky(sticky: StickyTimelineElement) {
        (binding!!.stickyContainer as StickyCard).show()
        val card = binding!!.stickyContainer as StickyCard
        (card.binding.titleView as TextView).text = sticky.title
        (card.binding.descriptionView as TextView).text = sticky.description
        val descriptionView = card.binding.descriptionView as TextView
        val description = sticky.description
        // Blank text counts as absent, so a description of only spaces hides the view just as null
        // does.
        descriptionView.showIf(!description.isNullOrBlank())
        card.dismissible = sticky.dismissible

        // Only the first action is used; an empty actions list throws IndexOutOfBoundsException
        // here.
        val action = sticky.actions[0] as Action
        (card.binding.actionButton as Button).text = action.label
        val image = card.binding.image as ImageView
        image.loadImage(action.badge, R.drawable.bg_btn_rounded_primary)
    }

    override fun showDate(date: String) {
        startActivity(ChallengeActivity.createIntent(requireContext(), date))
    }

    /**
     * Shows a long toast with the empty_target_id string; the card's visibility is left unchanged.
     */
    override fun hideSticky() {
        Toast.makeText(requireContext(), getString(R.string.empty_target_id), Toast.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val injector = LorriroApp.instance.appComponent as AppComponentImpl
        presenter = StickyTimelinePresenter(
                injector.jobProvider.get(),
                injector.managerAnalyticsProvider.get(),
                injector.sessionProvider.get())
        presenter.attachView(this)

        presenter.loadSticky(this)

        // getActionButtonClicks and getCloseButtonClicks read the binding, so these subscriptions
        // must run after onCreateView has set it.
        presenter.disposables.add(getActionButtonClicks()
                .subscribe(
                        StickyAction(presenter, this, 0),
                        ChallengeMapper.STICKY_ACTION_ERROR
                ))
        presenter.disposables.add(getCloseButtonClicks()
                .subscribe(
                        StickyAction(this, presenter),
                        ErrorLogHandler.STICKY_CLOSE_ERROR
                ))
        presenter.disposables.add(destroySignal
                .subscribe(StickyAction(presenter, this, 2),
                        ErrorLogger.STICKY_DESTROY_ERROR
                ))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        binding = null
    }

    /**
     * Each call builds a new clicks Observable on the card's button; the click listener is set
     * only when it is subscribed.
     */
    fun getActionButtonClicks(): Observable<Any> = RxView.clicks((binding!!.stickyContainer as StickyCard).actionButton)

    fun getCloseButtonClicks(): Observable<Any> = RxView.clicks((binding!!.stickyContainer as StickyCard).closeButton)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_sticky, container, false)
        // A missing sticky_container fails here with its resource name instead of leaving a null
        // binding.
        val stickyContainer = ViewBindings.findChildViewById<StickyCard>(view, R.id.sticky_container)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sticky_container))
        // The layout root must be a FrameLayout or this cast throws ClassCastException.
        binding = FragmentHomeStickyBinding(view as FrameLayout, stickyContainer)

        return binding!!.root
    }
}
