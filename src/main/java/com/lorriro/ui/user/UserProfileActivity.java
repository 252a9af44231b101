/*
 * Resolves which user to show from the launching intent, loads that user, and puts a fresh
 * UserProfileFragment into R.id.container once the user is known. The username comes from the
 * "username" extra, or else from IntentUtils.getPathSegment with index 2. The signed-in user's own
 * profile is built locally. Any other user is fetched through repository.api.getUser on
 * ioScheduler, with results delivered on mainScheduler. The fragment reads the loaded user through
 * getProfileUser and calls onProfileChanged after a follow action, which sets profileChanged and
 * repeats the load so that a new fragment replaces the old one.
 */
package com.lorriro.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.user.User;

import app.base.ToolbarActivity;

import helpers.StringUtils;

import app.di.RetryErrorMapper2;
import app.di.RxSchedulerFactory;
import app.di.UserService;

import app.inject.AppComponent;
import app.inject.AppComponentImpl;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.ArrayList;
import java.util.List;

import component.ComponentProvider;

import app.hba1c.ActivityUiKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.IntentUtils;

/**
 * Hosts one UserProfileFragment and hands it the loaded user through getProfileUser. If the profile
 * changed, it returns RESULT_FIRST_USER with the launching intent on back.
 */
public class UserProfileActivity extends ToolbarActivity implements UserProfileFragment.UserProfileHost {

    /**
     * Stores the name under the "username" extra, which is the key that onCreate and getPageLabel
     * read.
     */
    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("username", username);
        return intent;
    }

    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;

    public Scheduler mainScheduler;
    public Scheduler ioScheduler;

    public UserService repository;
    public User user;
    public String username;
    public boolean profileChanged;

    /**
     * Builds the label from the "username" extra only, without the path-segment fallback that
     * onCreate uses. With "jane" the label is "UserProfile/jane"; with a missing or empty extra it
     * is just "UserProfile".
     */
    @Override
    public String getPageLabel() {

        List<String> paths = new ArrayList<>();

        Intent intent = getIntent();
        String paramUsername = null;
        if (intent != null) {
            paramUsername = intent.getStringExtra("username");
        }

        if (!TextUtils.isEmpty(paramUsername)) {
            paths.add(paramUsername);
        }

        String label = "UserProfile";
        for (String path : paths) {
            label = StringUtils.concat(label, "/", path);
        }
        return label;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The cast means only an AppComponentImpl is accepted; any other AppComponent fails here
        // with a ClassCastException.
        AppComponentImpl component = (AppComponentImpl) appComponent;
        this.modelManager = component.trackerProvider.get();
        this.managerAnalytics = ComponentProvider.of(component.managerAnalyticsProvider);
        this.loginManager = component.userSessionManager();
        this.repository = component.repositoryProvider.get();

        this.mainScheduler = AndroidSchedulers.mainThread();
        this.ioScheduler = RxSchedulerFactory.providePinner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        setupActivity();

        Intent intent = getIntent();
        if (intent != null) {
            username = intent.getStringExtra("username");
        }
        // Null and empty both fall through to the path segment, so a launch without the extra can
        // still name the user.
        if (TextUtils.isEmpty(username)) {
            username = IntentUtils.getPathSegment(getIntent(), 2);
        }

        loadUser(true);
    }

    /**
     * showLoading is true only on the first load from onCreate. onProfileChanged passes false
     * because the fragment has already switched to its own progress bar.
     */
    public final void loadUser(boolean showLoading) {

        if (showLoading) {
            showContent(false);
        }

        if (!TextUtils.isEmpty(username)) {

            // The signed-in user's own profile is shown without a request.
            UserProfile currentUser = getLoginManager().getCurrentUser();
            // The match is an exact, case-sensitive comparison of usernames.
            if (currentUser.getUsername().equals(username)) {
                user = new User(currentUser);
                showUserFragment();
            } else {

                CompositeDisposable disposables = getDisposable();
                Single request = repository.api.getUser(username);
                // Errors from getUser are handed to this mapper as the resume function, so the
                // observer receives whatever Single the mapper returns instead of the raw error.
                RetryErrorMapper2 errorMapper = new RetryErrorMapper2(repository, 3);
                Single<User> single = new SingleResumeNext<User>(request, errorMapper)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler);
                // user must be set before showUserFragment, because the new fragment reads it from
                // getProfileUser in onViewCreated.
                ConsumerSingleObserver<User> observer = new ConsumerSingleObserver<>(user -> {
                    this.user = user;
                    showUserFragment();
                }, throwable -> {
                    // On failure no fragment is shown, and the content stays in the state loadUser
                    // left it.
                    ActivityUiKt.showMessage(this, getString(R.string.user_not_found));
                });
                single.subscribe(observer);

                // Holding the observer in the activity's CompositeDisposable lets the request be
                // disposed through that composite.
                disposables.add(observer);
            }
        } else {
            // When neither the extra nor the path segment gives a username, no request is made and
            // no fragment is shown.
            ActivityUiKt.showMessage(this, getString(R.string.not_found, getString(R.string.user)));
        }
    }

    /**
     * A new fragment is built on every call, so after a reload the replacement reads the updated
     * user instead of keeping the old view state.
     */
    public final void showUserFragment() {
        showContent(true);

        Fragment fragment = new UserProfileFragment();
        fragment.setUserVisibleHint(true);
        String tag = UserProfileFragment.FRAGMENT_TAG;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Sets fade in and fade out for both the forward change and its back-stack reversal.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.container, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (profileChanged) {
            // The result must be set before super.onBackPressed finishes the activity. Without a
            // profile change, the activity's default result is left as it is.
            setResult(Activity.RESULT_FIRST_USER, getIntent());
        }
        super.onBackPressed();
    }

    @Override
    public User getProfileUser() {
        // Returns null until the first load has succeeded, but the fragment is only created after
        // this field is set.
        return user;
    }

    @Override
    public void onProfileChanged() {
        // Once set, the flag is never cleared, so every later back press reports a change.
        profileChanged = true;
        loadUser(false);
    }
}
