/*
 * Builds the focus step's screen, then asks the REST client for the focus areas for the gender on
 * the stored profile. The gender is null when no profile is stored. Success and failure go to
 * FocusListConsumer kinds 0 and 1, both given the presenter, and the list is filled through
 * setFocusLabel. onAttach must run first, because onCreateView and onViewCreated reach the
 * activity through onboardingActivity. saveSelections holds the user on the step until
 * selectedFocus is set.
 */
package app.onboarding2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.Gender;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.onboarding.Focus;
import com.lorriro.rest.model.onboarding.OnboardingInfo;
import com.lorriro.ui.onboarding.OnboardingActivity;

import app.callback2.DispatchingListener;
import app.hba1c.ActivityUiKt;
import app.onboarding.FocusListConsumer;
import app.onboarding.ValsaRaPresenter;
import hba1c.OnboardingClickListener;
import onboarding.OnboardingView;

/**
 * The onboarding step where the user picks a focus. The choices are the backend's focus areas for
 * the user's gender (FocusListConsumer); a tapped FocusAdapter row (ClickHandler kind 1) is kept
 * here and in the activity's answers, and the chosen focus decides the journey steps that follow.
 */
public class OnboardingFocusFragment extends OnboardingStep implements OnboardingView, ValsaRaPresenter.ValsaRaView {

    public static final String TAG = "OnboardingFocusFragment";

    public Focus selectedFocus;
    public OnboardingActivity onboardingActivity;
    /**
     * The adapter belongs to the fragment, not to the view, so its items and selection stay when
     * the view is rebuilt.
     */
    public final FocusAdapter adapter = new FocusAdapter();
    private ValsaRaPresenter presenter;

    @Override
    public String getStepTag() {
        return TAG;
    }

    @Override
    public String getPageLabel() {
        return getStepTag();
    }

    /** The answers collected so far, which the activity holds. */
    public OnboardingInfo getOnboardingData() {
        return onboardingActivity.onboardingInfo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onboardingActivity = (OnboardingActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_step, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.onboarding_journey_title);
        ((TextView) view.findViewById(R.id.description)).setText(R.string.onboarding_journey_message);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The fragment already implements OnboardingView, so the cast changes nothing at run time;
        // it only sets the type the listener is built from.
        adapter.listener = new DispatchingListener((OnboardingView) this);
        list.setAdapter(adapter);
        ((ViewGroup) view.findViewById(R.id.list_container)).addView(list,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View next = view.findViewById(R.id.nextButton);
        // Next carries the step tag, which JourneyTypeFragment overrides, and uses the same
        // OnboardingClickListener kind 0 as the simple steps.
        next.setTag(getStepTag());
        next.setOnClickListener(new OnboardingClickListener(onboardingActivity, 0));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view, and the presenter's view is pointed at this
        // fragment so the consumers' results reach it.
        presenter = new ValsaRaPresenter(onboardingActivity.userManager);
        presenter.view = this;
        UserProfile profile = onboardingActivity.userManager.getStoredUserProfile();
        Gender gender = profile != null ? profile.getGender() : null;
        // The subscription is held by the activity's disposables, not the fragment's, and the work
        // runs on the activity's io and ui schedulers.
        onboardingActivity.getDisposables().add(onboardingActivity.restClient.getFocusAreas(gender)
                .subscribeOn(onboardingActivity.ioScheduler)
                .observeOn(onboardingActivity.uiScheduler)
                .subscribe(new FocusListConsumer(presenter, 0), new FocusListConsumer(presenter, 1)));
    }

    @Override
    public void onDestroyView() {
        // Clearing the presenter's view keeps it from pointing at a fragment whose views are gone.
        // The null check covers a view that was destroyed before onViewCreated made a presenter.
        if (presenter != null) presenter.view = null;
        super.onDestroyView();
    }

    /** The focus list has come: it is shown, with the chosen focus checked. */
    @Override
    public void setFocusLabel(String label) {
        // The label is not used. The list is rebuilt from presenter.focusList, and it is cleared
        // first so that a second call does not double the rows.
        adapter.items.clear();
        adapter.items.addAll(presenter.focusList);
        // The row checked is the fragment's selectedFocus, so a choice made before the view was
        // rebuilt shows checked again.
        adapter.selected = selectedFocus;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showJourneyError() {
        ActivityUiKt.showSnackbarResource(onboardingActivity, R.string.error_completing_request);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void showError(ResponseException error) {
        onboardingActivity.showError(error.getDisplayMessage());
    }

    /** A focus must be chosen before the wizard goes on. */
    @Override
    public boolean saveSelections() {
        // Returning false keeps the wizard on this step, and the snackbar tells the user why.
        if (selectedFocus == null) {
            ActivityUiKt.showSnackbarResource(onboardingActivity, R.string.please_select_one_option);
            return false;
        }
        return true;
    }
}
