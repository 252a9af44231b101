/*
 * Shows one user's profile and the follow actions between that user and the signed-in user,
 * reading the user from its host activity. onCreateView binds the required child views into a
 * DashboardSliderBinding. onViewCreated wires the buttons, fills the fields and, when the friends
 * feature is enabled, chooses which actions to show from the user's follow flags. Each button
 * leads to updateFollowing or unfollowUser, which choose an API call from their arguments and from
 * the removingFollower and rejectingRequest flags, then clear the flag. On success or failure,
 * both call reloadProfile so the host loads the user again and swaps in a new fragment.
 */
package com.lorriro.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.rest.model.user.User;
import com.lorriro.ui.views.user.AvatarView;

import app.base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import app.config.RemoteConfigReader;

import app.di.RetryErrorMapper2;
import app.di.RxSchedulerFactory;
import app.di.UserService;

import app.inject.AppComponent;
import app.inject.AppComponentImpl;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

import component.ComponentProvider;

import login2.UserSessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import images.ImageLoader;

import app.viewstate.DashboardSliderBinding;

public class UserProfileFragment extends BaseFragment {

    /**
     * This tag is used by UserProfileActivity when it replaces the container with this fragment.
     */
    public static final String FRAGMENT_TAG = UserProfileFragment.class.getName();
    public static final String TAG = FRAGMENT_TAG;

    public Scheduler mainScheduler;
    public Scheduler ioScheduler;

    /**
     * Read only through isFriendsEnabled, which decides whether onViewCreated configures the
     * follow actions.
     */
    public RemoteConfigReader loginState;
    public UserSessionManager sessionManager;
    public UserService repository;

    /**
     * Set in onAttach and cleared in onDetach. reloadProfile checks it, so a request that finishes
     * after detach does not reach the activity.
     */
    public UserProfileHost host;
    /**
     * Comes from the host on a fresh creation or from the "key_user" parcel after a restore. The
     * follow handlers update its flags in place.
     */
    public User user;

    /**
     * Exists only between onCreateView and onDestroyView; any use outside that span finds null.
     */
    public DashboardSliderBinding binding;

    @Override
    public String getPageLabel() {
        return "";
    }

    /**
     * As in the activity, only an AppComponentImpl is accepted because of the cast.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        AppComponentImpl component = (AppComponentImpl) appComponent;
        this.modelManager = component.trackerProvider.get();
        this.managerAnalytics = ComponentProvider.of(component.managerAnalyticsProvider);
        this.repository = component.repositoryProvider.get();
        this.sessionManager = component.userSessionManager();
        this.loginState = component.remoteConfigReader();

        this.mainScheduler = AndroidSchedulers.mainThread();
        this.ioScheduler = RxSchedulerFactory.providePinner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each required child is looked up in turn, and id always holds the one most recently
        // requested. The first lookup that returns null therefore leaves its own id for the
        // exception below. For example, if avatar_view is absent, the loop stops there with id set
        // to R.id.avatar_view.
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        int id = R.id.accept_button;
        Button acceptButton = (Button) ViewBindings.findChildViewById(view, R.id.accept_button);
        if (acceptButton != null) {
            id = R.id.actions_container;
            LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actions_container);
            if (actionsContainer != null) {
                id = R.id.actions_progress_bar;
                ProgressBar actionsProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.actions_progress_bar);
                if (actionsProgressBar != null) {
                    id = R.id.avatar_view;
                    AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, R.id.avatar_view);
                    if (avatarView != null) {
                        id = R.id.block_btn;
                        Button blockButton = (Button) ViewBindings.findChildViewById(view, R.id.block_btn);
                        if (blockButton != null) {
                            id = R.id.follow_btn;
                            Button followButton = (Button) ViewBindings.findChildViewById(view, R.id.follow_btn);
                            if (followButton != null) {
                                id = R.id.follow_sent_btn;
                                TextView followSentButton = (TextView) ViewBindings.findChildViewById(view, R.id.follow_sent_btn);
                                if (followSentButton != null) {
                                    id = R.id.follower_action_container;
                                    RelativeLayout followerActionContainer = (RelativeLayout) ViewBindings.findChildViewById(view,
                                            R.id.follower_action_container);
                                    if (followerActionContainer != null) {
                                        id = R.id.footer_user_name;
                                        TextView footerUserName = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.footer_user_name);
                                        if (footerUserName != null) {
                                            id = R.id.private_indicator;
                                            TextView privateIndicator = (TextView) ViewBindings.findChildViewById(view,
                                                    R.id.private_indicator);
                                            if (privateIndicator != null) {
                                                id = R.id.reject_button;
                                                Button rejectButton = (Button) ViewBindings.findChildViewById(view,
                                                        R.id.reject_button);
                                                if (rejectButton != null) {
                                                    id = R.id.unfollow_btn;
                                                    Button unfollowButton = (Button) ViewBindings.findChildViewById(view,
                                                            R.id.unfollow_btn);
                                                    if (unfollowButton != null) {
                                                        id = R.id.user_location;
                                                        TextView userLocation = (TextView) ViewBindings.findChildViewById(view,
                                                                R.id.user_location);
                                                        if (userLocation != null) {
                                                            id = R.id.user_organisation;
                                                            TextView userOrganisation = (TextView) ViewBindings.findChildViewById(view,
                                                                    R.id.user_organisation);
                                                            if (userOrganisation != null) {
                                                                // The layout root must be a ScrollView, or this cast
                                                                // throws a ClassCastException.
                                                                ScrollView root = (ScrollView) view;
                                                                binding = new DashboardSliderBinding(root, acceptButton,
                                                                        actionsContainer, actionsProgressBar, avatarView,
                                                                        blockButton, followButton, followSentButton,
                                                                        followerActionContainer, footerUserName,
                                                                        privateIndicator, rejectButton, unfollowButton,
                                                                        userLocation, userOrganisation);
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the missing view by its resource name, taken from the id recorded
        // above.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /** Set by the Remove and Reject buttons: which of the shared requests below the user pressed. */
    private boolean removingFollower;
    /**
     * Cleared by updateFollowing every time it runs, whichever request is chosen.
     */
    private boolean rejectingRequest;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The listeners read user only when clicked, so assigning them before user is set below is
        // fine.
        binding.followButton.setOnClickListener(v -> updateFollowing(user.getId(), false));

        binding.followSentButton.setOnClickListener(v -> unfollowUser());

        binding.unfollowButton.setOnClickListener(v -> unfollowUser());

        binding.blockButton.setOnClickListener(v -> { removingFollower = true; unfollowUser(); });

        binding.rejectButton.setOnClickListener(v -> { rejectingRequest = true; updateFollowing(user.getId(), false); });

        binding.acceptButton.setOnClickListener(v -> updateFollowing(user.getId(), true));

        // After a restore the host may not have reloaded yet, so the user saved in
        // onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            user = host.getProfileUser();
        } else {
            user = savedInstanceState.getParcelable("key_user");
        }

        // user must be non-null here. The host only creates the fragment after loading one, and a
        // restore reads it back from the bundle.
        String userName = user.getDisplayName();

        String avatarUrl32 = ImageLoader.resolveAvatarUrl(user.getLargeAvatarUrl());
        binding.footerUserName.setText(userName);

        String userLocation = user.getLocation();
        boolean hasLocation = !TextUtils.isEmpty(userLocation);
        // An empty or missing location hides the row and clears its text.
        binding.userLocation.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        binding.userLocation.setText(hasLocation ? userLocation : "");

        ImageLoader.loadAvatar(getActivity(), binding.avatarView, avatarUrl32, userName);

        String organisation = user.getOrganisationLabel();
        if (!TextUtils.isEmpty(organisation)) {
            binding.userOrganisation.setVisibility(View.VISIBLE);
            binding.userOrganisation.setText(organisation);
        } else {
            binding.userOrganisation.setVisibility(View.GONE);
            binding.userOrganisation.setText("");
        }

        // With the feature off, none of the action buttons has its visibility changed here.
        if (loginState.isFriendsEnabled()) {
            boolean isSameUser = (sessionManager.getCurrentUser().getId() == user.getId());
            // Viewing your own profile hides every follow action.
            if (isSameUser) {
                binding.actionsContainer.setVisibility(View.GONE);
            } else {

                // The follow button appears only when no other state applies. For a hidden user,
                // it stays gone and the private indicator shows instead.
                binding.followButton.setVisibility(!user.isHidden() && !user.isFollowing() && !user.isFollowingPending() ? View.VISIBLE : View.GONE);

                binding.privateIndicator.setVisibility(user.isHidden() ? View.VISIBLE : View.GONE);

                binding.followSentButton.setVisibility(user.isFollowingPending() ? View.VISIBLE : View.GONE);

                binding.unfollowButton.setVisibility(user.isFollowing() ? View.VISIBLE : View.GONE);

                // The block button, which sets removingFollower, shows only when the viewed user
                // already follows the signed-in user.
                binding.blockButton.setVisibility(user.isFollower() ? View.VISIBLE : View.GONE);

                // The accept and reject pair shows while that user's request to follow is still
                // pending.
                binding.followerActionContainer.setVisibility(user.isFollowerPending() ? View.VISIBLE : View.GONE);
            }

        }

        showContent(true);
    }

    /**
     * Chooses the request in order: follow is the default, follow=true switches to
     * acceptFollowRequest, and rejectingRequest switches to ignoreFollowRequest. The flag is
     * cleared before the request runs, so the next click starts from the default again.
     */
    public final void updateFollowing(long userId, boolean follow) {

        CompositeDisposable disposables = this.disposables;
        UserService repository = this.repository;
        Completable request = repository.api.follow(userId);
        // Accept answers the request with acceptFollowRequest, reject ignores it; the follow button follows.
        if (follow) {
            request = repository.api.acceptFollowRequest(userId);
        } else if (rejectingRequest) {
            request = repository.api.ignoreFollowRequest(userId);
        }
        rejectingRequest = false;
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(repository, 25);
        disposables.add(new CompletableResumeNext(request, errorMapper)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnSubscribe(disposable -> showContent(false))
                .subscribe(() -> {
                    // Updates the local flags before the reload. For example, accepting for a
                    // hidden user sets isFollowing false and isFollowingPending true; for a user
                    // that is not hidden, the reverse.
                    if (follow) {
                        user.setIsFollowing(!user.isHidden());
                        user.setIsFollowingPending(user.isHidden());
                    } else {
                        // A hidden user loses both follower flags; otherwise isFollower becomes
                        // true.
                        if (user.isHidden()) {

                            user.setIsFollowerPending(false);
                            user.setIsFollower(false);
                        } else {
                            user.setIsFollower(true);
                        }
                    }

                    // Applies to every successful call, so the pending-follower buttons never stay
                    // visible after a response.
                    user.setIsFollowerPending(false);

                    reloadProfile();
                }, throwable -> {

                    // Accept failures get their own message; follow and reject failures share
                    // toast_followuser_fail.
                    Toast.makeText(getActivity(),
                            follow ? R.string.msg_accept_fail : R.string.toast_followuser_fail,
                            Toast.LENGTH_SHORT).show();

                    // A reload also runs after a failure, so the screen shows the server's state
                    // again.
                    reloadProfile();
                }));

    }

    /**
     * Deletes the user when removingFollower is set by the block button; otherwise it calls
     * unfollowUser. The flag is cleared before subscribing. Unlike updateFollowing, this method
     * does not show the progress bar when it starts; reloadProfile does that when the request
     * ends.
     */
    public final void unfollowUser() {

        CompositeDisposable disposables = this.disposables;
        UserService repository = this.repository;
        long id = user.getId();
        Completable request = repository.api.delete(id);
        // Cancel (request sent) and unfollow drop my following; Remove (a follower) keeps delete.
        if (!removingFollower) {
            request = repository.api.unfollowUser(id);
        }
        removingFollower = false;
        RetryErrorMapper2 errorMapper = new RetryErrorMapper2(repository, 28);
        disposables.add(new CompletableResumeNext(request, errorMapper)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(() -> {
                    user.setIsFollowerPending(false);
                    reloadProfile();
                }, throwable -> {
                    Toast.makeText(getActivity(),
                            R.string.msg_unfollow_fail,
                            Toast.LENGTH_SHORT).show();

                    reloadProfile();
                }));
    }

    /**
     * The actions container and the progress bar are always opposite: true shows the actions, and
     * false shows the progress bar.
     */
    public final void showContent(boolean show) {
        binding.actionsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.actionsProgressBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when no host is attached; otherwise it shows progress and hands the reload to
     * the activity.
     */
    public final void reloadProfile() {
        if (host != null) {
            showContent(false);
            host.onProfileChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same "key_user" key that onViewCreated reads when savedInstanceState is
        // not null.
        outState.putParcelable("key_user", user);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be the context itself. Attaching to any context that does not implement
        // UserProfileHost throws an IllegalStateException.
        if (context instanceof UserProfileHost) {
            host = (UserProfileHost) context;
        } else {
            throw new IllegalStateException("Activity must implement IUserProfileActivity");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the view is gone.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    /**
     * Ignoring a follow request declines it, as the reject button does.
     */
    public final void ignoreFollowRequest() {
        // The flag must be set before the call, because updateFollowing reads it and then clears
        // it when choosing the request.
        rejectingRequest = true;
        updateFollowing(user.getId(), false);
    }

    public void trackEvent(EventCategory category, EventAction action, String label) {
        // Passes the category, action and label to sendAnalytics unchanged.
        sendAnalytics(category, action, label);
    }

    /**
     * getProfileUser must return a non-null user by the time the fragment's view is created.
     * onProfileChanged is expected to reload the user and replace the fragment.
     */
    public interface UserProfileHost {
        void onProfileChanged();

        User getProfileUser();
    }
}
