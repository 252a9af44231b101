/*
 * Routes dialog button clicks to one of ten screens or dialogs, chosen by an integer type that
 * each constructor fixes together with the matching target object. onClick switches on that type,
 * casts the stored target back to its concrete class, and either acts inline or calls one private
 * handler for that target. Only the post draft, reward and registration branches look at which
 * button was pressed: -1 is the positive button and -2 the negative one. The other branches act on
 * any button. The handlers keep no state of their own; they push into state held by the targets,
 * such as subjects, view models, date lists and disposable containers.
 */
package app.post2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.actionplan.progress.ActionPlanProgressFragment;
import app.actionplan.progress.BackfillHabitDialog;
import app.actionplan.progress.HabitsCheckedDialog;
import app.browser.CustomTabsHelper;
import app.callback2.DispatchingListener;
import app.di.FallbackErrorMapper;
import app.di.ProgressService;
import app.hba1c.LogDataBaseFragment;
import app.hba1c.LogDataCompleteAction;
import app.hba1c.LogDataErrorConsumer;
import app.notifications.NotificationsSettingsViewModel;
import app.ui.callbacks.LogoutErrorDialog;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.feature.main.MainActivity;
import com.lorriro.feature.newchallenge.post.create.MakePostFragment;
import com.lorriro.feature.tracker.shealth.SHealthActivity;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.remoteconfig.lorriro.References;
import com.lorriro.ui.account.fragments.MimedorClientRegistrationFragment;
import com.lorriro.ui.me.rewards.detail.RewardDetailActivity;
import com.lorriro.ui.settings.notifications.NotificationsSettingsFragment;

import io.reactivex.internal.operators.completable.CompletableResumeNext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Completable;

import org.threeten.bp.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Selects the branch in onClick. It must match the runtime class of target, because each
	 * branch casts target and a mismatch throws ClassCastException.
	 */
	public final int type;
	/**
	 * Stored as Object so that one listener class can serve every target kind. The constructors
	 * are the only place that pair it with a type.
	 */
	public final Object target;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int type = this.type;
		switch (type) {
			case 0:
				MakePostFragment fragment = (MakePostFragment) this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");

				// The negative button only dismisses the dialog and leaves the draft in place. Any
				// button other than -1 and -2 does nothing.
				if (which == -2) {
					dialog.dismiss();
				} else if (which == -1) {
					MakePostFragment.discardDraft(fragment);
					MakePostFragment.navigateBack(fragment);
				}
				return;
			case 1:
				// Finishes the activity whichever button was pressed.
				Activity it = (FragmentActivity) this.target;
				Intrinsics.checkNotNullParameter(it, "$it");
				it.finish();
				return;
			case 2:
				SHealthActivity activity = (SHealthActivity) this.target;
				this.onSHealthClick(activity, dialog, which);
				return;
			case 3:
				MimedorClientRegistrationFragment fragment1 = (MimedorClientRegistrationFragment) this.target;
				this.onRegistrationClick(fragment1, dialog, which);
				return;
			case 4:
				HabitsCheckedDialog habitsCheckedDialog = (HabitsCheckedDialog) this.target;
				this.onHabitsCheckedClick(habitsCheckedDialog, dialog, which);
				return;
			case 5:
				BackfillHabitDialog backfillHabitDialog = (BackfillHabitDialog) this.target;
				this.onBackfillClick(backfillHabitDialog, dialog, which);
				return;
			case 6:
				LogoutErrorDialog logoutErrorDialog = (LogoutErrorDialog) this.target;
				this.onLogoutErrorClick(logoutErrorDialog, dialog, which);
				return;
			case 7:
				LogDataBaseFragment logDataBaseFragment = (LogDataBaseFragment) this.target;
				this.onLogDataClick(logDataBaseFragment, dialog, which);
				return;
			case 8:
				RewardDetailActivity rewardDetailActivity = (RewardDetailActivity) this.target;
				this.onRewardClick(rewardDetailActivity, dialog, which);
				return;
			// Reached by type 9 and by any type value outside 0 to 8. Each of these casts the
			// target to NotificationsSettingsFragment.
			default:
				NotificationsSettingsFragment fragment2 = (NotificationsSettingsFragment) this.target;
				this.onNotificationsClick(fragment2, dialog, which);
		}
	}

	/**
	 * Emits TRUE on the positive button and FALSE on the negative one. Any other button emits
	 * nothing, so subscribers see only explicit choices.
	 */
	private void onRewardClick(RewardDetailActivity rewardActivity, DialogInterface dialog, int which) {
		Objects.requireNonNull(rewardActivity);
		if (which != -2) {
			if (which == -1) {
				rewardActivity.confirmSubject.onNext(Boolean.TRUE);
			}
		} else {
			rewardActivity.confirmSubject.onNext(Boolean.FALSE);
		}
	}

	/**
	 * On any button, reports the logout confirmation to the dialog's listener. If no listener is
	 * set, the click is silently ignored.
	 */
	private void onLogoutErrorClick(LogoutErrorDialog errorDialog, DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(errorDialog, "this$0");
		LogoutErrorDialog.LogoutListener callback = errorDialog.getLogoutListener();
		if (callback != null) {
			callback.onLogoutConfirmed();
		}
	}

	/**
	 * Opens MainActivity on any button. requireContext throws IllegalStateException if the
	 * fragment is no longer attached to a context.
	 */
	private void onHabitsCheckedClick(Fragment habitsFragment, DialogInterface dialog, int which) {
		Intent intent = MainActivity.newIntent(habitsFragment.requireContext(), null);

		habitsFragment.startActivity(intent);
	}

	/**
	 * On any button, turns off every notification setting through the fragment's lazily obtained
	 * view model.
	 */
	private void onNotificationsClick(NotificationsSettingsFragment settingsFragment, DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(settingsFragment, "this$0");

		NotificationsSettingsViewModel viewModel = settingsFragment.viewModelLazy.getValue();
		if (viewModel != null) {
			viewModel.setAllEnabled(false);
		} else {
			// A null view model from the lazy value ends in an exception here rather than a silent
			// no-op.
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}
	}

	/**
	 * Only the negative button does anything. It opens a link taken from remote config, following
	 * the chain config model, references, url. A null at any step skips opening without an error.
	 */
	private void onRegistrationClick(MimedorClientRegistrationFragment registrationFragment, DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(registrationFragment, "this$0");

		References references;
		if (which == -2) {
			ConfigModel configModel = registrationFragment.remoteConfig().serverConfig.localConfig.model;
			String url = null;

			if (configModel != null) {
				references = configModel.references;
			} else {
				references = null;
			}

			if (references != null) {
				url = references.url;
			}

			if (url != null) {
				CustomTabsHelper.openUrl(registrationFragment.requireContext(), url, true);
			}
		}
	}

	/**
	 * Collects the date tag of each day checkbox that has one, copies the dates into the progress
	 * fragment, starts completion of the first date, and then tracks a save event.
	 */
	private void onBackfillClick(BackfillHabitDialog backfillDialog, DialogInterface dialog, int which) {
		String eventLabel;

		BackfillHabitDialog.BackfillDialogListener dialogListener;
		// A fresh list on each click keeps dates from an earlier click from being added twice.
		backfillDialog.checkedDates = new ArrayList();

		for (CheckBox next : backfillDialog.dayCheckBoxes) {
			if (next.getTag() != null) {
				// A non-null tag must be a LocalDate, or this cast throws ClassCastException.
				LocalDate date = (LocalDate) next.getTag();

				backfillDialog.checkedDates.add(date);
			}
		}

		dialogListener = backfillDialog.listener;
		int id = backfillDialog.habit.getId();
		List<LocalDate> dates = backfillDialog.checkedDates;
		// Assumes the dialog's listener is a DispatchingListener whose target is an
		// ActionPlanProgressFragment. Any other listener or target throws ClassCastException here.
		DispatchingListener listener = (DispatchingListener) dialogListener;
		ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) listener.target;
		// Clearing before addAll replaces the fragment's pending dates instead of appending to
		// them.
		fragment.completionDates.clear();
		fragment.completionDates.addAll(dates);

		// The first date goes to completeTask now; the rest follow as pending tasks. With no dates, refresh and completion are
		// skipped, but the event below is still tracked.
		if (fragment.completionDates.size() > 0) {
			fragment.refreshList();
			fragment.taskPosition = id;
			fragment.completeTask(id, fragment.completionDates.get(0));
		}

		// Builds a colon-separated label. For example, with action plan id 12 and habit id 34 the
		// label is the BACKFILL_SAVE label's string form followed by ":12:34".
		StringBuilder builder = new StringBuilder();
		builder.append(EventLabel.BACKFILL_SAVE);
		builder.append(':');
		builder.append(backfillDialog.actionPlan.getId());
		builder.append(':');
		builder.append(backfillDialog.habit.getId());
		eventLabel = builder.toString();
		backfillDialog.trackEvent(EventCategory.DAP, EventAction.CLICK, eventLabel);
	}

	/**
	 * On any button, reloads the data and then asks the progress service to remove the selected
	 * entry. The outcome goes to LogDataCompleteAction or LogDataErrorConsumer, both built with
	 * type 2.
	 */
	private void onLogDataClick(LogDataBaseFragment logFragment, DialogInterface dialog, int which) {
		logFragment.loadData();
		ProgressService progressService = logFragment.progressService;
		String id = logFragment.selectedItem.getId();
		Objects.requireNonNull(progressService);
		Completable removal = progressService.api.removeData(id);
		FallbackErrorMapper errorMapper = new FallbackErrorMapper(progressService, 4);
		Objects.requireNonNull(removal);
		// CompletableResumeNext passes any failure of the removal to errorMapper, which supplies
		// the completable to continue with. Adding the subscription to the fragment's disposables
		// lets it be cancelled with the others.
		logFragment.disposables.add(new CompletableResumeNext(removal, errorMapper)
				.subscribeOn(logFragment.subscribeScheduler).observeOn(logFragment.observeScheduler)
				.subscribe(new LogDataCompleteAction(logFragment, 2), new LogDataErrorConsumer(logFragment, 2)));
	}

	/**
	 * Any button emits a new plain Object. Only the arrival of the event matters, not its value.
	 */
	private void onSHealthClick(SHealthActivity shealth, DialogInterface dialog, int which) {
		shealth.subject.onNext(new Object());
	}

	/**
	 * Each constructor pins type to the onClick case that casts target back to the same class.
	 */
	public DialogClickListener(FragmentActivity target) {
		this.type = 1;
		this.target = target;
	}

	public DialogClickListener(MakePostFragment target) {
		this.type = 0;
		this.target = target;
	}

	public DialogClickListener(SHealthActivity target) {
		this.type = 2;
		this.target = target;
	}

	public DialogClickListener(MimedorClientRegistrationFragment target) {
		this.type = 3;
		this.target = target;
	}

	public DialogClickListener(RewardDetailActivity target) {
		this.type = 8;
		this.target = target;
	}

	/**
	 * Type 9 has no case of its own and reaches the default branch.
	 */
	public DialogClickListener(NotificationsSettingsFragment target) {
		this.type = 9;
		this.target = target;
	}

	public DialogClickListener(LogoutErrorDialog target) {
		this.type = 6;
		this.target = target;
	}

	public DialogClickListener(LogDataBaseFragment target) {
		this.type = 7;
		this.target = target;
	}

	public DialogClickListener(HabitsCheckedDialog target) {
		this.type = 4;
		this.target = target;
	}

	public DialogClickListener(BackfillHabitDialog target) {
		this.type = 5;
		this.target = target;
	}
}
