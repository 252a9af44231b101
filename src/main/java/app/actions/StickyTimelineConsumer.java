/*
 * Drives the sticky card on the timeline from RxJava results, and the value of kind selects one of
 * four behaviours in accept(). Kind 0 handles a tap on the card's first action, either by routing
 * to a view method based on the target type or by fetching content. Kind 1 shows the empty state
 * and dismisses the card on the server; when that completes, ActionRunnable tag 0 records a skip
 * and reloads. Kind 2 only reloads. Any other kind takes a list of sticky elements and stores and
 * shows the first one. Kinds 0 and 1 read owner.stickyElement, which the list handler sets, and
 * they throw if it is still null.
 */
package app.actions;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.callback3.ActionConsumer;
import app.di.ErrorHandlerFunction;
import app.timeline2.TimelineRepository;
import app.ui.ErrorLogger;

import auth.challenge.ErrorLogHandler;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.rest.model.timeline.TimelineInfo;
import com.lorriro.rest.model.timeline.sticky.Action;
import com.lorriro.rest.model.timeline.sticky.StickyTimelineElement;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

import java.util.List;
import java.util.Objects;


public final class StickyTimelineConsumer implements Consumer {

	// Selects which sticky-card callback accept() executes.
	public final int kind;
	public final StickyTimelinePresenter.StickyTimelineView view;
	/**
	 * owner supplies stickyElement, both repositories, the analytics manager and the disposables
	 * that every kind reads or updates.
	 */
	public final StickyTimelinePresenter owner;

	public StickyTimelineConsumer(StickyTimelinePresenter owner, StickyTimelinePresenter.StickyTimelineView view, int kind) {
		this.kind = kind;

		this.owner = owner;
		this.view = view;
	}

	/**
	 * This constructor always builds kind 1.
	 */
	public StickyTimelineConsumer(StickyTimelinePresenter.StickyTimelineView view, StickyTimelinePresenter owner) {
		this.kind = 1;

		this.view = view;
		this.owner = owner;
	}

	@Override
	public final void accept(Object o) {
		switch (kind) {
			case 0: {
				StickyTimelinePresenter this$0 = this.owner;
				StickyTimelinePresenter.StickyTimelineView $view = this.view;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				Intrinsics.checkNotNullParameter($view, "$view");
				// If no card has been stored yet, the else branch throws
				// UninitializedPropertyAccessException.
				StickyTimelineElement currentStickyCard = this$0.stickyElement;
				if (currentStickyCard != null) {
					// Only the first action of the card is used.
					Action action = (Action) currentStickyCard.getActions().get(0);
					String id = action.getTargetId();
					// A null or blank target id hides the card, and no click is tracked.
					if (!(id == null || StringsKt.isBlank(id))) {
						String type = action.getTargetType();
						// The target type is compared with enum toString() values. A type that
						// matches none of them changes no view but still falls through to click
						// tracking.
						if (Intrinsics.areEqual(type, TimelineInfo.StickyTarget.CHALLENGE.toString())) {
							$view.showDate(action.getTargetId());
						} else if (Intrinsics.areEqual(type, TimelineInfo.StickyTarget.CONTENT.toString())) {
							String targetId = action.getTargetId();
							if (targetId != null) {
								TimelineRepository access$getTimelineRepository$p = this$0.timelineRepository;
								Objects.requireNonNull(access$getTimelineRepository$p);
								// The content request runs on the io scheduler, and its result is
								// delivered on the ui scheduler.
								Single content = access$getTimelineRepository$p.restClientLorriro.fetchContent(targetId)
									.subscribeOn(access$getTimelineRepository$p.ioScheduler)
									.observeOn(access$getTimelineRepository$p.uiScheduler);
								// Success goes to ActionConsumer and errors go to HANDLER_19. The
								// observer is added to the presenter's disposables so it can be
								// disposed with the presenter.
								ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ActionConsumer(this$0), ErrorLogHandler.HANDLER_19);
								content.subscribe(observer);
								this$0.disposables.add(observer);
							}
						} else if (Intrinsics.areEqual(type, TimelineInfo.StickyTarget.ACTION_PLAN.toString())) {
							$view.showLink(action.getTargetId());
						} else if (Intrinsics.areEqual(type, TimelineInfo.StickyLinks.ASSESSMENT.toString())) {
							$view.showMessage(action.getTargetId());
						} else if (Intrinsics.areEqual(type, TimelineInfo.StickyLinks.ASSESSMENT_RESULTS.toString())) {
							$view.showTitle(action.getTargetId());
						} else if (Intrinsics.areEqual(type, TimelineInfo.StickyLinks.EXTERNAL_LINK.toString())) {
							$view.showSubtitle(action.getTargetId());
						}
						ManagerAnalytics managerAnalytics = this$0.managerAnalytics;
						EventCategory eventCategory = EventCategory.ORIENTATION;
						EventAction eventAction = EventAction.CLICK;
						StickyTimelineElement stickyTimelineElement = this$0.stickyElement;
						if (stickyTimelineElement != null) {
							// stickyElement is read again here, and the card's id is sent with the
							// click event.
							ManagerAnalytics.trackEvent(managerAnalytics, eventCategory, eventAction, stickyTimelineElement.getId(), null, 8);
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("currentStickyCard");
							throw null;
						}
					} else {
						$view.hideSticky();
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("currentStickyCard");
					throw null;
				}
				break;
			}
			case 1: {
				StickyTimelinePresenter.StickyTimelineView $view2 = this.view;
				StickyTimelinePresenter this$02 = this.owner;
				Intrinsics.checkNotNullParameter($view2, "$view");
				Intrinsics.checkNotNullParameter(this$02, "this$0");
				// The empty state is shown right away, before the server request is made.
				$view2.showEmpty();
				TimelineRepository access$getTimelineRepository$p2 = this$02.timelineRepository;
				StickyTimelineElement stickyTimelineElement2 = this$02.stickyElement;
				if (stickyTimelineElement2 != null) {
					String id2 = stickyTimelineElement2.getId();
					Objects.requireNonNull(access$getTimelineRepository$p2);
					Intrinsics.checkNotNullParameter(id2, "id");
					app.di.TimelineRepository restClientTimeline = access$getTimelineRepository$p2.restClientTimeline;
					Completable fetchSticky = restClientTimeline.api.fetchSticky(id2);
					ErrorHandlerFunction errorHandler = new ErrorHandlerFunction(restClientTimeline, 1);
					Objects.requireNonNull(fetchSticky);
					// CompletableResumeNext hands any error from fetchSticky to
					// ErrorHandlerFunction, which supplies the completable to continue with. On
					// completion, ActionRunnable tag 0 records the skip and reloads; any error
					// that is still raised goes to ERROR_CONSUMER.
					Disposable subscribe2 = new CompletableResumeNext(fetchSticky, errorHandler)
						.subscribeOn(access$getTimelineRepository$p2.ioScheduler)
						.observeOn(access$getTimelineRepository$p2.uiScheduler)
						.subscribe(new ActionRunnable(this$02, $view2), ErrorLogger.ERROR_CONSUMER);
					// The subscription is kept in disposables so the presenter can cancel it.
					this$02.disposables.add(subscribe2);
					break;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("currentStickyCard");
					throw null;
				}
			}
			case 2: {
				StickyTimelinePresenter.StickyTimelineView $view3 = this.view;
				StickyTimelinePresenter this$03 = this.owner;
				Intrinsics.checkNotNullParameter(this$03, "this$0");
				Intrinsics.checkNotNullParameter($view3, "$view");
				// Kind 2 ignores the emitted value and simply reloads.
				this$03.loadSticky($view3);
				break;
			}
			default: {
				StickyTimelinePresenter this$04 = this.owner;
				StickyTimelinePresenter.StickyTimelineView $view4 = this.view;
				// Default expects the emitted value to be a List whose first element is a
				// StickyTimelineElement.
				List it = (List) o;
				Intrinsics.checkNotNullParameter(this$04, "this$0");
				Intrinsics.checkNotNullParameter($view4, "$view");
				Intrinsics.checkNotNullExpressionValue(it, "it");
				// For example, a list [a, b] stores and shows a and ignores b. An empty list shows
				// the empty state and leaves the stored card unchanged. A null first element
				// throws.
				if (!it.isEmpty()) {
					StickyTimelineElement stickyTimelineElement = (StickyTimelineElement) it.get(0);
					this$04.stickyElement = stickyTimelineElement;
					if (stickyTimelineElement != null) {
						$view4.showSticky(stickyTimelineElement);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("currentStickyCard");
						throw null;
					}
				} else {
					$view4.showEmpty();
				}
				break;
			}
		}
	}
}
