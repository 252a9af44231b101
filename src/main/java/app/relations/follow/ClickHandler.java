/*
 * One click listener class serves eight different screens. Each constructor stores its argument in
 * target and fixes kind to a value from 0 to 7. onClick switches on kind, casts target back to
 * that constructor's type and runs that screen's action. The actions are opening user search,
 * picking an onboarding focus, showing an HbA1c dialog, showing a date picker, enrolling in a
 * plan, leaving the intro page, forwarding an avatar preference click, and going back. Nothing
 * changes kind or target after construction, so each instance always runs the same branch.
 */
package app.relations.follow;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.DatePicker;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.onboarding.Focus;
import com.lorriro.ui.me.friends.SearchUsersActivity;
import com.lorriro.ui.onboarding.OnboardingActivity;
import com.lorriro.ui.onboarding.fragments.Hba1cDialogClick;
import com.lorriro.ui.plans.PlansMainFragment;
import com.lorriro.ui.mimedor.MimedorFragment;
import com.lorriro.ui.settings.preference.AvatarPreference;
import com.lorriro.ui.trackers.AboutTrackersActivity;

import app.di.ErrorResumeMapper;
import app.di.PlansService;
import app.profile.DatePickerListener;
import app.callback2.DispatchingListener;
import app.onboarding2.FocusAdapter;
import app.onboarding2.OnboardingDateFragment;
import app.onboarding2.OnboardingFocusFragment;
import app.onboarding2.OnboardingPreDiabetesFragment;
import hba1c.Hba1cDialogFragment;
import evravia.PlanSubscriber;
import app.tracker.AppSettings;
import pages.OnboardingPageFive;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import dagger.Lazy;
import androidx.navigation.fragment.NavHostFragment;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.Objects;

import org.threeten.bp.LocalDate;

public final class ClickHandler
		implements View.OnClickListener
{
	/**
	 * kind selects the onClick branch and target is the object the matching constructor received;
	 * the cast in each branch is valid only because the two are set together.
	 */
	public final int kind;
	public final Object target;

	public ClickHandler ( final FollowingFragment target ) {
		kind = 0;
		this.target = target;
	}

	public ClickHandler ( final FocusAdapter.FocusHolder target ) {
		kind = 1;
		this.target = target;
	}

	public ClickHandler ( final OnboardingPreDiabetesFragment target ) {
		kind = 2;
		this.target = target;
	}

	public ClickHandler ( final OnboardingDateFragment target ) {
		kind = 3;
		this.target = target;
	}

	public ClickHandler ( final PlansMainFragment target ) {
		kind = 4;
		this.target = target;
	}

	public ClickHandler ( final OnboardingPageFive target ) {
		kind = 5;
		this.target = target;
	}

	public ClickHandler ( final AvatarPreference target ) {
		kind = 6;
		this.target = target;
	}

	public ClickHandler ( final AboutTrackersActivity target ) {
		kind = 7;
		this.target = target;
	}

	@Override
	public void onClick ( final View v ) {
		switch( kind ) {
			case 0: {
				Fragment fragment = (FollowingFragment) target;

				// The intent starts from the fragment's host activity with request code 0, so the
				// search result comes back to that activity, not to this fragment.
				Intent intent = new Intent(fragment.getActivity(), SearchUsersActivity.class);
				fragment.getActivity().startActivityForResult(intent, 0);
				break;
			}
			case 1: {
				FocusAdapter.FocusHolder ADDITIONS = (FocusAdapter.FocusHolder) target;

				ADDITIONS.checkButton.setChecked(true);
				FocusAdapter focusAdapter = ADDITIONS.owner;
				// This refreshes the row of the previous selection, because selected has not
				// changed yet at this point; indexOf still looks up the old value.
				focusAdapter.notifyItemChanged(focusAdapter.items.indexOf(focusAdapter.selected));

				FocusAdapter.FocusHolder additions = ADDITIONS;
				FocusAdapter.FocusHolder item = additions;
				// getAdapterPosition is read at click time, so the new selection is the item now
				// bound to this holder.
				int i = item.getAdapterPosition();
				FocusAdapter adapter = additions.owner;
				adapter.selected = adapter.items.get(i);

				FocusAdapter.FocusHolder additions1 = ADDITIONS;

				FocusAdapter.Listener listener = additions1.owner.listener;

				// With no listener set, the new selection is still stored on the adapter, but the
				// onboarding screen is not told about it.
				if (listener != null) {
					Focus focus = additions1.owner.selected;
					// The listener is assumed to be a DispatchingListener whose target is the
					// OnboardingFocusFragment.
					OnboardingFocusFragment presenter = (OnboardingFocusFragment) ((DispatchingListener) listener).target;
					presenter.selectedFocus = focus;
					// The focus id is passed as both arguments of setAnswer.
					presenter.getOnboardingData().setAnswer(focus.getId(), focus.getId());
					presenter.getOnboardingData().setFocus(focus);
					OnboardingActivity activity = presenter.onboardingActivity;
					// The step tag is stored before the step event is emitted, so the activity's
					// field already matches the tag the event carries.
					activity.currentStepTag = OnboardingFocusFragment.TAG;
					activity.stepEvents.onNext(OnboardingFocusFragment.TAG);
				}

				break;
			}
			case 2: {
				final OnboardingPreDiabetesFragment this$0;
				this$0 = (OnboardingPreDiabetesFragment) this.target;
				// Each click builds a new dialog and shows it in the child fragment manager under
				// the tag "Hba1cDialog". The chosen value comes back through Hba1cDialogClick,
				// which wraps this fragment.
				Hba1cDialogFragment dialogFragment0 = new Hba1cDialogFragment();
				dialogFragment0.setValueListener(new Hba1cDialogClick(this$0));
				dialogFragment0.show(this$0.getChildFragmentManager(), "Hba1cDialog");
				break;
			}
			case 3: {
				OnboardingDateFragment fragment = (OnboardingDateFragment) target;
				Objects.requireNonNull(fragment);

				LocalDate localDate = LocalDate.now();

				LocalDate now = localDate;

				int year = now.getYear();
				int i = now.getMonthValue();
				int i1 = now.getDayOfMonth();

				// threeten months run from 1 to 12 but DatePickerDialog expects 0 to 11, so one is
				// subtracted; for example, March gives 3 and is passed as 2. The picked date is
				// handled by DatePickerListener for this fragment.
				DatePickerDialog dialog =
						new DatePickerDialog(fragment.requireContext(), new DatePickerListener(fragment), year, i - 1, i1);

				// limits are one year before and after today
				DatePicker picker = dialog.getDatePicker();
				picker.setMinDate(fragment.boundaryMillis(now, -1));

				DatePicker picker1 = dialog.getDatePicker();
				picker1.setMaxDate(fragment.boundaryMillis(now, 1));
				dialog.show();

				break;
			}
			case 4: {
				PlansMainFragment fragment = (PlansMainFragment) target;
				boolean focusV2 = fragment.isJourneyV2Focus();

				// Outside the journey V2 focus, the click does nothing, not even tracking.
				if (focusV2) {
					fragment.trackEvent(EventCategory.YOURPLAN, EventAction.CLICK, EventLabel.ACTIONPLAN_SETUP);
					CompositeDisposable disposables = fragment.disposables;
					Lazy<PlansService> restClientPlans = fragment.hiddenActionPlanRepository;
					PlansService plansService = restClientPlans.get();
					Single enrollment = plansService.api.enroll();
					ErrorResumeMapper resumeMapper = new ErrorResumeMapper(plansService, 6);
					// The enroll call's errors are routed through ErrorResumeMapper into a
					// fallback Single. The work runs on the IO scheduler, and its callbacks are
					// delivered on the UI scheduler.
					Single request = new SingleResumeNext<>(enrollment, resumeMapper).subscribeOn(fragment.getIoScheduler()).observeOn(fragment.getUiScheduler());
					PlanSubscriber onSuccess = new PlanSubscriber(fragment, 4);
					PlanSubscriber onError = new PlanSubscriber(fragment, 5);
					ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
					request.subscribe(observer);
					// Adding the observer to the fragment's CompositeDisposable lets clearing or
					// disposing that composite cancel a request still in flight.
					disposables.add(observer);
				}

				break;
			}
			case 5: {
				Fragment fragment = ((OnboardingPageFive) target).getParentFragment();
				MimedorFragment imported = null;

				// The click does nothing unless the hosting fragment is a MimedorFragment.
				if (fragment instanceof MimedorFragment) {
					imported = (MimedorFragment) fragment;
				}

				if (imported != null) {
					AppSettings managerPreferences = imported.managerPreferences;
					SharedPreferences.Editor editor = managerPreferences.store.sharedPreferences.edit();
					// apply writes the flag asynchronously. It is set before navigating to
					// SplashFragment, so the in-memory preferences already hold it on the next
					// screen.
					editor.putBoolean("seenMimeDor", true);
					editor.apply();
					NavHostFragment.findNavController(imported).navigate(R.id.SplashFragment, null, null);
				}

				break;
			}
			case 6: {
				Preference.OnPreferenceClickListener listener = ((AvatarPreference) target).getOnPreferenceClickListener();

				AvatarPreference preference = (AvatarPreference) target;

				// If the preference has no click listener, tapping the avatar is ignored.
				if (listener != null) {
					listener.onPreferenceClick(preference);
				}

				break;
			}
			// This is reached only for kind 7, the one constructor value no earlier case takes; it
			// routes through the back-pressed dispatcher so registered callbacks run first.
			default: {
				ComponentActivity activity = (AboutTrackersActivity) target;
				activity.getOnBackPressedDispatcher().onBackPressed();

				break;
			}
		}
	}
}
