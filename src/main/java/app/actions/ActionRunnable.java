/*
 * Bundles fourteen small completion callbacks into one RxJava Action. Each constructor stores two
 * captured values in object0 and object1 and sets a distinct tag from 0 to 13. run() switches on
 * that tag, casts the two values back to the types that constructor took, and performs that
 * callback's work. The work covers sticky timeline reloads, leaving challenges or action plans,
 * tracker and sync bookkeeping, saving units and toggling likes. StickyTimelineConsumer builds the
 * tag 0 instance as the completion handler of its sticky dismissal request.
 */
package app.actions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.actionplan.progress.ActionPlanProgressFragment;
import app.base.BasePresenter;
import app.base.BaseView;
import app.challenge.ChallengeContentPresenter;
import app.challenge.ChallengeFragment2;
import comments.CommentsView;
import app.di.PullToRefreshHelper;
import app.di.TargetSource;
import app.hba1c.ActivityUiKt;
import app.likes.LikeStatusPresenter;
import logging.Logger2;
import posts.ChallengePostsFragment;
import app.units.ProfileUnitsPresenter;
import tracking.device.DeviceStepTracker;
import app.tracker.WidgetRepository;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.lanmetix.CompletedTask;
import com.lorriro.rest.model.enterprise.challenge.Post;
import com.lorriro.rest.model.me.units.UserAccountUnits;
import com.lorriro.rest.model.timeline.Likes;
import com.lorriro.rest.model.timeline.sticky.StickyTimelineElement;
import com.lorriro.rest.model.trackers.TrackerIds;
import com.lorriro.storage.model.Widget;
import com.lorriro.tracking.OnDeviceStepSyncWorker;
import com.lorriro.ui.onboarding.OnboardingActivity;

import java.util.Objects;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import plans.ActionPlanLeaveFragment;

import tracker.list.TrackerListPresenter;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Action;

public final class ActionRunnable implements Action {

	/**
	 * object0 and object1 hold the two captured values, and their runtime types depend on tag;
	 * each case in run() casts them back, so the pair stored by a constructor must match the casts
	 * in its case.
	 */
	public final Object object0;
	public final Object object1;
	// Selects which captured callback run() executes.
	public final int tag;

	/**
	 * Tags 1 and 2 do the same work, leaving challenges and closing the view; they differ only in
	 * which owner supplies challengeRepository.
	 */
	public ActionRunnable(ChallengeFragment2 fragment, ChallengeFragment2.ChallengeFragmentView view) {
		tag = 1;
		this.object0 = fragment;
		this.object1 = view;
	}

	public ActionRunnable(ChallengeContentPresenter presenter, ChallengeContentPresenter.ChallengeContentView view) {
		tag = 2;
		this.object0 = presenter;
		this.object1 = view;
	}

	public ActionRunnable(ActionPlanProgressFragment fragment, CompletedTask task) {
		tag = 10;
		this.object0 = fragment;
		this.object1 = task;
	}

	public ActionRunnable(ProfileUnitsPresenter presenter, UserAccountUnits it) {
		tag = 12;
		this.object0 = presenter;
		this.object1 = it;
	}

	public ActionRunnable(TargetSource presenter, ZoneId timeZoneId) {
		tag = 5;
		this.object0 = presenter;
		this.object1 = timeZoneId;
	}

	public ActionRunnable(ActionPlanLeaveFragment fragment, ActionPlan actionPlan) {
		tag = 9;
		this.object0 = fragment;
		this.object1 = actionPlan;
	}

	public ActionRunnable(StickyTimelinePresenter presenter, StickyTimelinePresenter.StickyTimelineView view) {
		tag = 0;
		this.object0 = presenter;
		this.object1 = view;
	}

	public ActionRunnable(WidgetRepository repository, Widget widget) {
		tag = 7;
		this.object0 = repository;
		this.object1 = widget;
	}

	public ActionRunnable(PullToRefreshHelper helper, PullToRefreshHelper lock) {
		tag = 6;
		this.object0 = helper;
		this.object1 = lock;
	}

	/**
	 * Here the order is reversed, with the tracker id in object0 and the presenter in object1,
	 * matching the casts in case 4.
	 */
	public ActionRunnable(String trackerId, TrackerListPresenter presenter) {
		tag = 4;
		this.object0 = trackerId;
		this.object1 = presenter;
	}

	/**
	 * Tag 13 has no case label of its own; run() reaches it through default, which casts object0
	 * to LikeStatusPresenter.
	 */
	public ActionRunnable(LikeStatusPresenter presenter, Likes likes) {
		tag = 13;
		this.object0 = presenter;
		this.object1 = likes;
	}

	public ActionRunnable(ChallengePostsFragment.PostActions postActions, Post post) {
		tag = 3;
		this.object0 = postActions;
		this.object1 = post;
	}

	public ActionRunnable(OnboardingActivity activity, UserAccountUnits userAccountUnits) {
		tag = 11;
		this.object0 = activity;
		this.object1 = userAccountUnits;
	}

	public ActionRunnable(OnDeviceStepSyncWorker worker, ZonedDateTime now) {
		tag = 8;
		this.object0 = worker;
		this.object1 = now;
	}

	@Override
	public final void run() {
		switch (this.tag) {
			case 0:
				StickyTimelinePresenter this$0 = (StickyTimelinePresenter) this.object0;
				StickyTimelinePresenter.StickyTimelineView $view = (StickyTimelinePresenter.StickyTimelineView) this.object1;
				// checkNotNullParameter throws at once if either captured value is null, so
				// nothing is tracked or reloaded in that case.
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				Intrinsics.checkNotNullParameter($view, "$view");
				ManagerAnalytics managerAnalytics = this$0.analytics;
				EventCategory eventCategory = EventCategory.ORIENTATION;
				EventAction eventAction = EventAction.SKIP;
				StickyTimelineElement stickyTimelineElement = this$0.stickyElement;
				// If the presenter has no stickyElement yet, this throws
				// UninitializedPropertyAccessException naming currentStickyCard, and both the skip
				// event and the reload are skipped.
				if (stickyTimelineElement == null) {
					Intrinsics.throwUninitializedPropertyAccessException("currentStickyCard");
					throw null;
				}
				// The skip is recorded with the card's id before loadSticky asks for the next
				// card.
				managerAnalytics.trackEvent(eventCategory, eventAction, stickyTimelineElement.getId());
				this$0.loadSticky($view);
				return;
			case 1:
				ChallengeFragment2 this$02 = (ChallengeFragment2) this.object0;
				ChallengeFragment2.ChallengeFragmentView view = (ChallengeFragment2.ChallengeFragmentView) this.object1;
				Intrinsics.checkNotNullParameter(this$02, "this$0");
				Intrinsics.checkNotNullParameter(view, "$view");
				Logger2.info("Successfully leaved the challenges");
				this$02.challengeRepository.leaveChallenges();
				view.close();
				return;
			case 2:
				ChallengeContentPresenter this$03 = (ChallengeContentPresenter) this.object0;
				ChallengeContentPresenter.ChallengeContentView view2 = (ChallengeContentPresenter.ChallengeContentView) this.object1;
				Intrinsics.checkNotNullParameter(this$03, "this$0");
				Intrinsics.checkNotNullParameter(view2, "$view");
				Logger2.info("Successfully leaved the challenges");
				this$03.challengeRepository.leaveChallenges();
				view2.close();
				return;
			case 3:
				ChallengePostsFragment.PostActions postActions = (ChallengePostsFragment.PostActions) this.object0;
				Post post = (Post) this.object1;
				Intrinsics.checkNotNullParameter(postActions, "$view");
				Intrinsics.checkNotNullParameter(post, "$post");
				postActions.deletePost(post);
				Logger2.info("Successfully deleted post");
				return;
			case 4:
				String $trackerId = (String) this.object0;
				TrackerListPresenter this$04 = (TrackerListPresenter) this.object1;
				Intrinsics.checkNotNullParameter($trackerId, "$trackerId");
				Intrinsics.checkNotNullParameter(this$04, "this$0");
				// The device step tracker id is checked first, then the Samsung Health id; any
				// other id returns with no effect. For example, an id equal to
				// TrackerIds.SAMSUNG_HEALTH.getId() only calls onConnectionChanged(false).
				if (Intrinsics.areEqual(DeviceStepTracker.TRACKER_ID, $trackerId)) {
					this$04.getDeviceSensors().setDeviceSensorsTracking(false);
					return;
				} else if (Intrinsics.areEqual(TrackerIds.SAMSUNG_HEALTH.getId(), $trackerId)) {
					this$04.getSHealthSyncScheduler().onConnectionChanged(false);
					return;
				} else {
					return;
				}
			case 5:
				((TargetSource) this.object0).setZone((ZoneId) this.object1);
				return;
			case 6:
				PullToRefreshHelper this$05 = (PullToRefreshHelper) this.object0;
				PullToRefreshHelper $lock = (PullToRefreshHelper) this.object1;
				Objects.requireNonNull(this$05);
				Logger2.verbose("onComplete");
				// The refresh indicator is stopped before waiting threads are woken, so they
				// resume after the UI shows the refresh as finished.
				this$05.refreshLayout.setRefreshing(false);
				try {
					// notifyAll needs the caller to hold this object's monitor, so run() takes it
					// here.
					synchronized ($lock) {
						$lock.notifyAll();
					}
					return;
				} catch (IllegalMonitorStateException e) {
					// Thrown when the lock's monitor is not held; ignored.
					return;
				}
			case 7:
				WidgetRepository this$06 = (WidgetRepository) this.object0;
				Widget $widget = (Widget) this.object1;
				Intrinsics.checkNotNullParameter(this$06, "this$0");
				Intrinsics.checkNotNullParameter($widget, "$widget");
				this$06.getWidgetDao().delete($widget);
				return;
			case 8:
				OnDeviceStepSyncWorker this$07 = (OnDeviceStepSyncWorker) this.object0;
				ZonedDateTime syncEndTime = (ZonedDateTime) this.object1;
				Intrinsics.checkNotNullParameter(this$07, "this$0");
				Intrinsics.checkNotNullExpressionValue(syncEndTime, "syncEndTime");
				DeviceStepTracker access$getDeviceSensorsManager$p = this$07.deviceSensorsManager;
				// A null deviceSensorsManager throws, naming the property; otherwise syncEndTime
				// becomes the tracker's last sync timestamp.
				if (access$getDeviceSensorsManager$p != null) {
					access$getDeviceSensorsManager$p.setLastSyncTimestamp(syncEndTime);
					return;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("deviceSensorsManager");
					throw null;
				}
			case 9:
				Fragment fragment = (ActionPlanLeaveFragment) this.object0;
				ActionPlan actionPlan = (ActionPlan) this.object1;
				int i = ActionPlanLeaveFragment.DEFAULT_FLAG;
				Objects.requireNonNull(fragment);
				String displayName = actionPlan.getName();
				Logger2.debug("successfullyLeftActionPlan() called with: name = [" + displayName + "]");
				// Returns early if the fragment is detached or has no activity, because getString
				// and showing the message both need an attached fragment.
				if (!fragment.isAdded() || fragment.getActivity() == null) {
					return;
				}
				// The action plan's name fills the format string, and the resulting text is shown
				// on the activity with a delay.
				String messageText = fragment.getString(R.string.format_prompt_leave_actionplan, displayName);
				FragmentActivity activity = fragment.getActivity();
				Intrinsics.checkNotNullParameter(activity, "<this>");
				Intrinsics.checkNotNullParameter(messageText, "message");
				ActivityUiKt.showMessageDelayed(activity, messageText, -1, 0, 4);
				return;
			case 10:
				ActionPlanProgressFragment this$08 = (ActionPlanProgressFragment) this.object0;
				CompletedTask task = (CompletedTask) this.object1;
				int i2 = ActionPlanProgressFragment.DEFAULT_FLAG;
				// The plan is read again from the repository by the fragment's plan id. Its
				// progress and the task id are passed to undoActionPlanProgress, and then that
				// same plan object is passed to updateLanmeTix.
				ActionPlan undoActionPlan = this$08.getPresenter().actionPlanRepository.getActionPlan(this$08.actionPlan.getId());
				this$08.getPresenter().actionPlanRepository.undoActionPlanProgress(undoActionPlan.getProgress(), task.getId());
				this$08.getPresenter().actionPlanRepository.updateLanmeTix(undoActionPlan);
				return;
			case 11:
				OnboardingActivity this$09 = (OnboardingActivity) this.object0;
				UserAccountUnits it = (UserAccountUnits) this.object1;
				this$09.unitsPresenter.save(it);
				return;
			case 12:
				ProfileUnitsPresenter this$010 = (ProfileUnitsPresenter) this.object0;
				UserAccountUnits $it = (UserAccountUnits) this.object1;
				Intrinsics.checkNotNullParameter(this$010, "this$0");
				Intrinsics.checkNotNullParameter($it, "$it");
				// Units are saved before the analytics event is sent. The screen is closed only if
				// the presenter still holds a view; when view is null the save and event still
				// happen.
				this$010.unitsRepository.save($it);
				EventCategory eventCategory2 = EventCategory.SETTINGS;
				EventAction eventAction2 = EventAction.CLICK_SAVE;
				EventLabel eventLabel = EventLabel.PROFILE;
				this$010.analytics.trackLabelEvent(eventCategory2, eventAction2, eventLabel);
				ProfileUnitsPresenter.ProfileUnitsView access$getView$p = this$010.view;
				if (access$getView$p != null) {
					access$getView$p.closeScreen();
					return;
				}
				return;
			default:
				// This is the tag 13 callback. The presenter's view is cast to CommentsView and
				// receives the toggled like state.
				BasePresenter this$011 = (LikeStatusPresenter) this.object0;
				Likes like = (Likes) this.object1;
				Intrinsics.checkNotNullParameter(this$011, "this$0");
				Intrinsics.checkNotNullParameter(like, "$likes");
				Logger2.debug("likeStatusChangedSuccessfully() called with: like = [" + like + "]");
				CommentsView commentsView = (CommentsView) (BaseView) this$011.view;
				if (commentsView != null) {
					// setLiked receives the result of like.toggle(), not the like value that was
					// captured.
					commentsView.setLiked(like.toggle());
					return;
				}
				return;
		}
	}
}
