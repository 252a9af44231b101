/*
 * Drives the onboarding flow. It maps step tags to new fragment instances, works out the step that
 * follows a given one, and shows it through a fragment transaction into one container. When no
 * step remains, it sends the journey-specific info or the profile through the activity.
 * fragmentTags is the ordered step list: its first two entries are kept, and the steps from index
 * 2 on are rebuilt each time the journey type step is left. The list must be filled elsewhere
 * before navigation reaches that step.
 */
package hba1c;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.inject.UiActionRunnable;

import app.onboarding2.DataPreferenceFragment;
import app.onboarding2.DiabetesFragment;
import app.onboarding2.FinalStepFragment;
import app.onboarding2.HealthConditionsFragment;
import app.onboarding2.IntroFragment;
import app.onboarding2.JourneyTypeFragment;
import app.onboarding2.LocationReworkFragment;
import app.onboarding2.OnboardingPreDiabetesPresenter;
import app.onboarding2.OnboardingStep;
import app.onboarding2.PregnancyDueDateFragment;
import app.onboarding2.PregnancyStatusFragment;
import app.onboarding2.ProfileDetailsFragment;
import app.onboarding2.SmokingFragment;
import app.onboarding2.StressManagementFragment;
import app.onboarding2.WelcomeFragment;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.onboarding.JourneyPregnancyInfo;
import com.lorriro.rest.model.onboarding.OnboardingInfo;
import com.lorriro.ui.onboarding.OnboardingActivity;

import java.util.ArrayList;
import java.util.ListIterator;

public class OnboardingFragmentNavigator {

    /**
     * findFragmentByTag returns null when this is null, but navigateTo and showFragment use it
     * directly.
     */
    public OnboardingActivity activity = null;


    /**
     * Tag of the step most recently shown by navigateTo; showFragment alone does not set it.
     */
    public String currentTag = null;
    /**
     * Starts null; navigateTo only appends to it and trims it, so its first two entries must
     * already be in place.
     */
    public ArrayList<String> fragmentTags = null;


    public OnboardingFragmentNavigator(OnboardingActivity activity) {
        this.activity = activity;
    }

    public final OnboardingStep findFragmentByTag(String tag) {
        if (activity == null) {
            return null;
        }
        // Only fragments already added under the tag are found; a fragment under that tag that is
        // not an OnboardingStep fails the cast.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null ? (OnboardingStep) fragment : null;
    }

    /**
     * Unknown tags return null. The location and pre diabetes steps are matched by literal
     * strings, which must equal the strings added to fragmentTags in navigateTo.
     */
    public final OnboardingStep createFragmentForTag(String tag) {
        if (tag.equals(PregnancyStatusFragment.TAG)) {
            return new PregnancyStatusFragment();
        } else if (tag.equals(PregnancyDueDateFragment.TAG)) {
            return new PregnancyDueDateFragment();
        } else if (tag.equals(DataPreferenceFragment.TAG)) {
            return new DataPreferenceFragment();
        } else if (tag.equals(ProfileDetailsFragment.TAG)) {
            return new ProfileDetailsFragment();
        } else if (tag.equals(WelcomeFragment.TAG)) {
            return new WelcomeFragment();
        } else if (tag.equals("OnboardingLocationFragmentRework")) {
            return new LocationReworkFragment();
        } else if (tag.equals(FinalStepFragment.TAG)) {
            return new FinalStepFragment();
        } else if (tag.equals(HealthConditionsFragment.TAG)) {
            return new HealthConditionsFragment();
        } else if (tag.equals(DiabetesFragment.TAG)) {
            return new DiabetesFragment();
        } else if (tag.equals("OnboardingPreDiabetesFragment")) {
            return new OnboardingPreDiabetesPresenter();
        } else if (tag.equals(SmokingFragment.TAG)) {
            return new SmokingFragment();
        } else if (tag.equals(StressManagementFragment.TAG)) {
            return new StressManagementFragment();
        }
        return null;
    }


    /**
     * Moves on from the step shown under tag: it saves that step's selections and leaves it, then
     * shows the next step or, when none is left, submits the collected data.
     */
    public void navigateTo(String tag) {

        OnboardingStep step = findFragmentByTag(tag);
        boolean saveStatus = false;

        //make sure existing fragment saveSelections success
        if (step != null) {
            saveStatus = step.saveSelections();
        } else {
            saveStatus = true;
        }


        // A failed save keeps the user on the current step; a missing step counts as saved so the
        // intro branch below can run.
        if (!saveStatus) return;

        //show the intro fragment if no fragment found
        if (step == null) {
            // A tag with no shown fragment restarts the flow at the intro, and currentTag is set
            // here because showFragment does not set it.
            Thread.dumpStack();
            showFragment(new IntroFragment());
            currentTag = IntroFragment.TAG;
            return;
        }

        step.onLeave();


        // The intro always leads to the journey type step without consulting fragmentTags.
        if (step instanceof IntroFragment) {
            showFragment(new JourneyTypeFragment());
            currentTag = JourneyTypeFragment.TAG;
            return;
        } else if (step instanceof JourneyTypeFragment) {

            //refresh journey info
            OnboardingInfo onboardingInfo = activity.onboardingInfo;
            // Only a pregnancy answer gets journey info here; any other answer clears it, so the
            // check below follows the current answers.
            if (onboardingInfo.hasAnswerFor("pregnancy")) {
                onboardingInfo.setJourneyInfo(new JourneyPregnancyInfo());
            } else {
                onboardingInfo.setJourneyInfo(null);
            }
            // Everything from index 2 on is dropped so steps from an earlier journey choice do not
            // remain; listIterator(2) throws if the list holds fewer than two tags.
            ListIterator<String> iterator = fragmentTags.listIterator(2);
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }

            ArrayList<String> tags = new ArrayList<>();

            // At most one journey branch is added, in this priority: pregnancy, diabetes,
            // prediabetes, smoking, stress. Example: a diabetes answer yields the two kept tags,
            // then Diabetes, DataPreference, Welcome, ProfileDetails, HealthConditions, the
            // location step and FinalStep.
            if (onboardingInfo.getJourneyInfo() instanceof JourneyPregnancyInfo) {
                tags.add(PregnancyStatusFragment.TAG);
                tags.add(PregnancyDueDateFragment.TAG);
            } else if(onboardingInfo.hasAnswerFor("diabetes")) {
                tags.add(DiabetesFragment.TAG);

            } else if(onboardingInfo.hasAnswerFor("prediabetes-v2")){
                tags.add("OnboardingPreDiabetesFragment");

            } else if(onboardingInfo.hasAnswerFor("quit-smoking")){
                    tags.add(SmokingFragment.TAG);

            } else if (onboardingInfo.hasAnswerFor("stress-management-v2")){
                tags.add(StressManagementFragment.TAG);
            }

            tags.add(DataPreferenceFragment.TAG);
            tags.add(WelcomeFragment.TAG);
            tags.add(ProfileDetailsFragment.TAG);
            tags.add(HealthConditionsFragment.TAG);
            tags.add("OnboardingLocationFragmentRework");
            tags.add(FinalStepFragment.TAG);
            fragmentTags.addAll(tags);
        }

        OnboardingStep fragment = null;

        if (fragmentTags != null) {
            // Leaving the journey type step opens index 2 without a skip check.
            if (tag.equals(JourneyTypeFragment.TAG)) {

                //load the first step inside the journey
                fragment = createFragmentForTag(fragmentTags.get(2));

            } else {
                // The loop finds tag and tries the step after it. A step that must be skipped
                // becomes the new tag, so the next iteration, at that step's index, tries the one
                // after it. Example: with A, B, C in order and B skipping, leaving A moves tag to
                // B and then shows C.
                for (int i = 2; i < fragmentTags.size(); i++) {

                    //find the next step that should not be skipped
                    if (fragmentTags.get(i).equals(tag)) {
                        // Leaving the last step, or skipping every remaining one, leaves fragment
                        // null, which leads to submission below.
                        if (i < fragmentTags.size() - 1) {
                            OnboardingStep next = createFragmentForTag(fragmentTags.get(i + 1));
                            if (next.shouldSkip(activity)) {
                                tag = next.getStepTag();
                            } else {
                                fragment = next;
                                break;
                            }
                        }
                    }

                }
            }
        }

        if (fragment != null) {
            showFragment(fragment);
            currentTag = fragment.getStepTag();
        } else {
            OnboardingActivity that = activity;
            // At the end, only one request is sent: diabetes info for a diabetes or prediabetes
            // answer, else smoking info, else stress info. The profile is submitted directly only
            // when none of these applies. Each request runs on the io scheduler, reports on the ui
            // scheduler and is added to the activity's disposables.
            if ((that.onboardingInfo.hasAnswerFor("diabetes") || that.onboardingInfo.hasAnswerFor("prediabetes-v2")) && that.onboardingInfo.getDiabetesInfo() != null) {
                that.getDisposables().add(that.restClient.updateDiabetesInfo(that.onboardingInfo.getDiabetesInfo()).subscribeOn(that.ioScheduler).observeOn(that.uiScheduler).subscribe(new UiActionRunnable(that), that.getErrorConsumer()));
            } else if (that.onboardingInfo.hasAnswerFor("quit-smoking") && that.onboardingInfo.getSmokingInfo() != null) {
                that.getDisposables().add(that.restClient.updateSmokingInfo(that.onboardingInfo.getSmokingInfo()).subscribeOn(that.ioScheduler).observeOn(that.uiScheduler).subscribe(new UiActionRunnable(that), that.getErrorConsumer()));
            } else if (that.onboardingInfo.hasAnswerFor("stress-management-v2") && that.onboardingInfo.getStressInfo() != null) {
                that.getDisposables().add(that.restClient.updateStressInfo(that.onboardingInfo.getStressInfo()).subscribeOn(that.ioScheduler).observeOn(that.uiScheduler).subscribe(new UiActionRunnable(that), that.getErrorConsumer()));
            } else {
                that.submitProfile();
            }
        }
    }


    /**
     * Commits a transaction that puts the step into R.id.container under its own step tag, the tag
     * findFragmentByTag looks up later.
     */
    public final void showFragment(OnboardingStep onboardingStep) {


        OnboardingActivity onboardingActivity = activity;
        String tag = onboardingStep.getStepTag();

        FragmentManager supportFragmentManager = onboardingActivity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // later steps replace the current one and can be popped; the first step is only added
        if (supportFragmentManager.getFragments() != null && !supportFragmentManager.getFragments().isEmpty()) {
            // For replacements, reordering is allowed and the step supplies its own enter, exit,
            // pop-enter and pop-exit animations.
            beginTransaction.setReorderingAllowed(true);
            beginTransaction.setCustomAnimations(
                    onboardingStep.getEnterAnim(),
                    onboardingStep.getExitAnim(),
                    onboardingStep.getPopEnterAnim(),
                    onboardingStep.getPopExitAnim());

            beginTransaction.replace(R.id.container, onboardingStep, tag);
            // The back stack entry is what lets a back press pop back to the previous step.
            beginTransaction.addToBackStack(null);
        } else {
            // The first step slides in from the bottom only when the activity asks for it;
            // otherwise it has no enter animation.
            beginTransaction.setCustomAnimations(
                    onboardingActivity.animateFromBottom ? R.anim.slide_in_up : 0,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right);

            beginTransaction.add(R.id.container, onboardingStep, tag);

        }

        // Set on every call, so the flag is true only while the most recently shown step is the
        // due date step.
        onboardingActivity.dueDateShown = onboardingStep instanceof PregnancyDueDateFragment;


        // commit only schedules the transaction, so the new fragment may not be found by tag until
        // it has run.
        beginTransaction.commit();

        // The activity keeps its own record of the shown tag, apart from this navigator's
        // currentTag.
        onboardingActivity.currentFragmentTag = onboardingStep.getStepTag();
    }
}
