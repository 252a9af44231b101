/*
 * Shows a challenge the user has joined but that has not started yet, with a live countdown to its
 * start. The constructor inflates the layout, checks that each required child exists, wraps them
 * in a binder and builds a presenter from the app component's tracker info and a countdown source.
 * Callers must then call setup, which attaches this view to the presenter, subscribes to the
 * countdown and renders the description, tracker line and come-back text. Detaching from the
 * window detaches the presenter again.
 */
package com.lorriro.feature.challenge.detail.pendingjoined

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.trackers.TrackersInfo
import androidx.viewbinding.ViewBindings
import app.di.RxSchedulerFactory
import app.inject.AppComponentImpl
import app.inject.ProviderModule
import `in`.uncod.android.bypass.Bypass
import app.viewstate.PendingJoinedChallengeBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import app.ui.CountdownSource
import uc.JoinedChallengePresenter
import wh.TextIconLoader

class PendingJoinedChallengeView : LinearLayout, JoinedChallengePresenter.View {
  private val bypass: Bypass
  val binder: PendingJoinedChallengeBinder

  lateinit var presenter: JoinedChallengePresenter

  constructor(context: Context) : this(context, null, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // The layout is inflated without a parent, so its root's XML layout params are not applied;
    // the root is added as a child of this view further down.
    val view = LayoutInflater.from(getContext()).inflate(R.layout.view_pending_joined_challenge, null, false)
    // Fails with the resource name of the first view missing from the layout
    fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    // A missing id throws here, before the binder is built, so the binder never holds a null view;
    // a view of the wrong widget type fails the cast with a ClassCastException instead.
    val challengeDescription = ViewBindings.findChildViewById<View>(view, R.id.challengeDescription) as TextView?
        ?: throw missingView(R.id.challengeDescription)
    val comeBackText = ViewBindings.findChildViewById<View>(view, R.id.comeBackText) as TextView?
        ?: throw missingView(R.id.comeBackText)
    val countdownLabel = ViewBindings.findChildViewById<View>(view, R.id.countdownLabel) as TextView?
        ?: throw missingView(R.id.countdownLabel)
    val countdownTime = ViewBindings.findChildViewById<View>(view, R.id.countdownTime) as TextView?
        ?: throw missingView(R.id.countdownTime)
    val countdownTitle = ViewBindings.findChildViewById<View>(view, R.id.countdown_title) as TextView?
        ?: throw missingView(R.id.countdown_title)
    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.pendingJoinedChallengeToolbar) as Toolbar?
        ?: throw missingView(R.id.pendingJoinedChallengeToolbar)
    val usersTracker = ViewBindings.findChildViewById<View>(view, R.id.usersTracker) as TextView?
        ?: throw missingView(R.id.usersTracker)
    val usersTrackerContainer = ViewBindings.findChildViewById<View>(view, R.id.usersTrackerContainer) as LinearLayout?
        ?: throw missingView(R.id.usersTrackerContainer)
    // The layout's root element must be a LinearLayout, or this cast throws.
    this.binder = PendingJoinedChallengeBinder(view as LinearLayout, challengeDescription, comeBackText, countdownLabel, countdownTime, countdownTitle, toolbar, usersTracker, usersTrackerContainer)
    addView(view)

    // The app component must be an AppComponentImpl, or construction fails with a
    // ClassCastException.
    val component = LorriroApp.instance.component as AppComponentImpl
    presenter = JoinedChallengePresenter(component.trackersInfo(), CountdownSource(RxSchedulerFactory.providePinner(), AndroidSchedulers.mainThread(), ProviderModule.create(component.appModule)))

    bypass = Bypass(context)
  }

  fun setup(competition: Competition) {
    presenter.attachView(this)
    // Each countdown emission is cut to whole days, hours and minutes for setCountdown. Errors are
    // only printed, and the subscription is handed to the presenter through addDisposable.
    presenter.addDisposable(presenter.countdownSource.countdown(competition.startDateTime)
        .subscribe({ setCountdown(it.days.toInt(), it.hours.toInt(), it.minutes.toInt()) }, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    setChallengeDescription(competition.descriptionFormatted)
    // The tracker line is shown only when a tracker id is set and the sync status string equals
    // the name of CONNECTED; any other status, or no tracker, hides the whole container.
    if (!competition.tracker.isNullOrEmpty() && competition.trackerSyncStatus == TrackersInfo.SyncStatus.CONNECTED.toString()) {
      setTrackerName(presenter.trackersInfo.getTrackerName(competition.tracker))
      setTrackerIcon(presenter.trackersInfo.getTrackerIconUrl(competition.tracker))
    } else {
      hideTrackerContainer()
    }

    // The come-back text is visible only for team challenges.
    setComeBackVisible(competition.isTeamChallenge)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Pairs with attachView in setup, so a view that is set up again after reattaching registers
    // itself once more.
    presenter.detachView()
  }

  override fun setChallengeDescription(description: String) {
    binder.challengeDescription.text = bypass.markdownToSpannable(description)
  }

  override fun setTrackerName(trackerName: String) {
    binder.usersTrackerContainer.visibility = View.VISIBLE
    // Setting a name also makes the container visible again, which undoes an earlier
    // hideTrackerContainer.
    binder.usersTracker.text = context.getString(R.string.challenge_participate_tracker, trackerName)
  }

  override fun setTrackerIcon(url: String?) {
    TextIconLoader.load(binder.usersTracker, url)
  }

  override fun hideTrackerContainer() {
    binder.usersTrackerContainer.visibility = View.GONE
  }

  override fun setCountdown(days: Int, hours: Int, minutes: Int) {
    // For 3 days, 5 hours and 7 minutes this gives "03:05:07". Counts of 100 or more just widen a
    // field. Each label picks its plural form from its own count, so 1 day and 2 hours can use
    // different forms.
    binder.countdownTime.text = String.format("%02d:%02d:%02d", days, hours, minutes)
    binder.countdownLabel.text = String.format("%s : %s : %s",
        resources.getQuantityString(R.plurals.waiting_day, days),
        resources.getQuantityString(R.plurals.waiting_hour, hours),
        resources.getQuantityString(R.plurals.waiting_minute, minutes))
  }

  override fun setComeBackVisible(comeBackVisible: Boolean) {
    binder.comeBackText.visibility = if (comeBackVisible) View.VISIBLE else View.GONE
  }
}
