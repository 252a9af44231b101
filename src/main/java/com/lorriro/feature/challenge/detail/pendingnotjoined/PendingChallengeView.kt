/*
 * Shows a challenge the user has not joined, with a join button, type, participant count,
 * description, image, tracker line and date range. Construction inflates the layout into this
 * CoordinatorLayout, checks every required child and wraps them in a binder. It then builds a
 * presenter from the app component's data-format and tracker info. setup must follow: it attaches
 * this view to the presenter and pushes each field through the view interface. The remaining time
 * is left to the date-range widget rather than to a subscription here. Detaching from the window
 * detaches the presenter.
 */
package com.lorriro.feature.challenge.detail.pendingnotjoined

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.challenge.detail.startendtextview.StartEndTextView
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.trackers.TrackersInfo
import com.lorriro.utils.extensions.loadImage
import androidx.viewbinding.ViewBindings
import app.inject.AppComponentImpl
import `in`.uncod.android.bypass.Bypass
import app.viewstate.PendingChallengeBinder
import org.threeten.bp.ZonedDateTime
import vc.PendingChallengePresenter
import wh.TextIconLoader

class PendingChallengeView : CoordinatorLayout, PendingChallengePresenter.View {
  private val bypass: Bypass
  val binder: PendingChallengeBinder

  lateinit var presenter: PendingChallengePresenter

  constructor(context: Context) : this(context, null, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // The inflated layout's root must be a LinearLayout, because the binder construction below
    // casts it to one.
    val view = LayoutInflater.from(getContext()).inflate(R.layout.view_pending_active_challenge, null, false)
    // Fails with the resource name of the first view missing from the layout
    fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val challengeDescription = ViewBindings.findChildViewById<View>(view, R.id.challengeDescription) as TextView?
        ?: throw missingView(R.id.challengeDescription)
    val challengeImage = ViewBindings.findChildViewById<View>(view, R.id.challengeImage) as ImageView?
        ?: throw missingView(R.id.challengeImage)
    val challengeParticipants = ViewBindings.findChildViewById<View>(view, R.id.challengeParticipants) as TextView?
        ?: throw missingView(R.id.challengeParticipants)
    val challengeTypeText = ViewBindings.findChildViewById<View>(view, R.id.challengeTypeText) as TextView?
        ?: throw missingView(R.id.challengeTypeText)
    // The end-date view must be the custom StartEndTextView, because the date range is handed to
    // its startCountdown.
    val endDateText = ViewBindings.findChildViewById<View>(view, R.id.endDateText) as StartEndTextView?
        ?: throw missingView(R.id.endDateText)
    val joinCompetitionButton = ViewBindings.findChildViewById<View>(view, R.id.joinCompetitionButton) as Button?
        ?: throw missingView(R.id.joinCompetitionButton)
    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.pendingActiveChallengeToolbar) as Toolbar?
        ?: throw missingView(R.id.pendingActiveChallengeToolbar)
    val usersTracker = ViewBindings.findChildViewById<View>(view, R.id.usersTracker) as TextView?
        ?: throw missingView(R.id.usersTracker)
    this.binder = PendingChallengeBinder(
        view as LinearLayout,
        challengeDescription,
        challengeImage,
        challengeParticipants,
        challengeTypeText,
        endDateText,
        joinCompetitionButton,
        toolbar,
        usersTracker
    )
    addView(view)
    val component = LorriroApp.instance.component as AppComponentImpl
    // The app component must be an AppComponentImpl. Unlike the joined view, this presenter gets
    // no countdown source.
    presenter = PendingChallengePresenter(component.dataformatsInfo(), component.trackersInfo())

    bypass = Bypass(context)
  }

  fun setup(competition: Competition) {
    presenter.attachView(this)
    // Once the competition has ended, the join button is removed from the layout with GONE rather
    // than just hidden.
    setJoinButtonVisible(!competition.hasEnded())
    setChallengeType(presenter.dataFormats.getDisplayNameFor(competition.dataformat))
    setParticipantCount(competition.participantsCount)
    setChallengeDescription(competition.descriptionFormatted)
    setImage(competition.image)
    // A tracker is named only when it is set and its sync status string equals CONNECTED's name.
    // Otherwise the same text view shows a fixed missing-tracker message instead of being hidden.
    if (!competition.tracker.isNullOrEmpty() && competition.trackerSyncStatus == TrackersInfo.SyncStatus.CONNECTED.toString()) {
      setTrackerName(presenter.trackersInfo.getTrackerName(competition.tracker))
      setTrackerIcon(presenter.trackersInfo.getTrackerIconUrl(competition.tracker))
    } else {
      showTrackerMissing()
    }
    // Start and end are passed on as they are, even when either is null.
    setDateRange(competition.startDateTime, competition.endDateTime)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    presenter.detachView()
  }

  override fun setJoinButtonVisible(visible: Boolean) {
    binder.joinCompetitionButton.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun setChallengeDescription(description: String) {
    binder.challengeDescription.text = bypass.markdownToSpannable(description)
  }

  override fun setChallengeType(challengeType: String?) {
    // The display name may be null, and it is passed straight into the string resource as its
    // format argument.
    binder.challengeTypeText.text = context.getString(R.string.challenge_type_text, challengeType)
  }

  override fun setImage(images: List<Image>?) {
    binder.challengeImage.loadImage(images)
  }

  override fun setTrackerName(trackerName: String) {
    // Unlike the joined view, this only sets text; the tracker line stays visible in every case.
    binder.usersTracker.text = context.getString(R.string.challenge_participate_tracker, trackerName)
  }

  override fun showTrackerMissing() {
    binder.usersTracker.setText(R.string.challenge_participate_tracker_missing)
  }

  override fun setTrackerIcon(url: String?) {
    // The icon goes onto the same TextView that holds the tracker text, so it follows whichever
    // text setup wrote last.
    TextIconLoader.load(binder.usersTracker, url)
  }

  override fun setParticipantCount(participantCount: Int) {
    // The count is shown with a plain toString, without locale grouping, so 1200 shows as "1200".
    binder.challengeParticipants.text = participantCount.toString()
  }

  override fun setDateRange(start: ZonedDateTime?, end: ZonedDateTime?) {
    // The countdown and its updates run inside StartEndTextView.
    binder.endDateText.startCountdown(start, end)
  }
}
