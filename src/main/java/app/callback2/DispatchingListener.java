/*
 * Bundles many unrelated callbacks into one class. Each constructor stores a receiver object in
 * target and picks an integer kind. Each interface method switches on kind, casts target to the
 * type that constructor took, and runs that branch. The branches include preference and toolbar
 * menu clicks, lifecycle observation, an RxJava emitter source, a cursor-to-map grouping step and
 * a gzip JSON POST over HttpURLConnection. Many UI branches only push a bare signal into a
 * PublishSubject on the receiver through SubjectNotifier. An instance must only be called through
 * methods that handle its kind, because default branches cast target without checking.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Build;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.urbanairship.actions.DeepLinkListener;

import com.cigna.bodyandmind.R;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.feature.challenge.detail.ChallengeFragment;
import com.lorriro.feature.debug.DebugMenuFragment;
import com.lorriro.feature.main.MainActivity;
import com.lorriro.feature.newchallenge.NewIndividualChallengeFragment;
import com.lorriro.feature.newchallenge.NewTeamChallengeFragment;
import com.lorriro.feature.newchallenge.profile.ProfileFragment;
import com.lorriro.feature.settings.LorriRoSettingsFragment;
import com.lorriro.feature.settings.profile.details.JourneyDetailsPreferenceCategory;
import com.lorriro.feature.settings.security.SecurityActivity;
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerActivity;
import com.lorriro.labs.LabsActivity;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;
import com.lorriro.ui.custom.ConnectTrackerCard;
import com.lorriro.ui.init.EntryPointActivity;
import com.lorriro.ui.init.LogoutActivity;
import com.lorriro.ui.mimedor.MimedorFragment;
import com.lorriro.ui.settings.AccountActivity;
import com.lorriro.ui.settings.NotificationSettingsActivity;
import com.lorriro.ui.settings.notifications.NotificationsSettingsFragment;
import com.lorriro.ui.views.user.AvatarView;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.profile.ProfileDetailsFragment;
import app.onboarding2.FocusAdapter;
import notifications.NotificationsViewModel;
import notificationsettings.NotificationsViewState;
import notificationsettings.ProgressState;
import splash.SplashScreenListener;
import app.settings2.SettingsFragment;
import app.base.BaseActivity;
import actionplan.ActionPlanSettingsFragment;
import actionplan.ActionPlanView;
import app.actionplan.progress.BackfillHabitDialog;
import onboarding.OnboardingNavigation;
import onboarding.OnboardingView;
import profilestate.ProfileHeader;
import encoding.RequestEncoder;
import json.JsonEncoder;

import connection.ConnectionEvent;
import connection.ConnectionListener;
import databinding.FragmentMedicationSmokingBinding;
import debugbinding.FragmentDebugMenuBinding;
import debugmenu.DebugMenuCheckListener;
import app.ui.callbacks.SplashAnimationListener;
import eventstore.EventRecords;
import eventstore.ResultSource;
import logging.Logger2;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import scheduling.ViewBindings;
import login2.SessionManager;
import dialogs.ActionDialogs;
import shortcuts.ShortcutIds;
import synchronization.LockGuard;
import trackers.FteTrackerConnectionPreferences;
import transport.DeliveryContext;
import transportlog.TransportLog;
import units.ProfileUnitsAction;
import units.ProfileUnitsConsumer;
import app.units.ProfileUnitsPresenter;

/**
 * Shared implementation of several listener interfaces.
 *
 * The {@link #kind} chosen by the constructor decides what each callback does with {@link #target}.
 */
public final class DispatchingListener
        implements LockGuard.Transformer,
        EventRecords.Mapper,
        ActionDialogs.Listener,
        ObservableOnSubscribe,
        Toolbar.OnMenuItemClickListener,
        Observer,
        Preference.OnPreferenceClickListener,
        ConnectionListener,
        BackfillHabitDialog.BackfillDialogListener,
        SplashScreenListener,
        SessionManager.LogoutListener,
        OnboardingNavigation.Callback,
        FocusAdapter.Listener,
        DeepLinkListener {

    /*
     * This is needed to differentiate implementations with the same method signature.
     * */
    public final int kind;

    /**
     * Receiver for every callback; its runtime type is the parameter type of the constructor that
     * set kind, and each branch casts it back to that type.
     */
    public final Object target;

    /**
     * Every constructor pairs one receiver type with one fixed kind, so the overload the caller
     * picks decides which branch runs in every method.
     */
    public DispatchingListener(DebugMenuFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public DispatchingListener(MainActivity target) {
        this.kind = 8;
        this.target = target;
    }

    public DispatchingListener(NewIndividualChallengeFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public DispatchingListener(NewTeamChallengeFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public DispatchingListener(ProfileFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public DispatchingListener(LorriRoSettingsFragment target) {
        this.kind = 12;
        this.target = target;
    }

    public DispatchingListener(JourneyDetailsPreferenceCategory target) {
        this.kind = 13;
        this.target = target;
    }

    public DispatchingListener(ProfileDetailsFragment target) {
        this.kind = 14;
        this.target = target;
    }

    public DispatchingListener(ConnectPhoneTrackerActivity target) {
        this.kind = 15;
        this.target = target;
    }

    public DispatchingListener(SessionManager target) {
        this.kind = 16;
        this.target = target;
    }

    public DispatchingListener(DapChangeHabitActivity target) {
        this.kind = 17;
        this.target = target;
    }

    public DispatchingListener(ActionPlanSettingsFragment target) {
        this.kind = 18;
        this.target = target;
    }

    public DispatchingListener(ActionPlanView target) {
        this.kind = 19;
        this.target = target;
    }

    public DispatchingListener(EntryPointActivity target) {
        this.kind = 20;
        this.target = target;
    }

    public DispatchingListener(LogoutActivity target) {
        this.kind = 21;
        this.target = target;
    }

    public DispatchingListener(OnboardingView target) {
        this.kind = 22;
        this.target = target;
    }

    public DispatchingListener(MimedorFragment target) {
        this.kind = 23;
        this.target = target;
    }

    public DispatchingListener(SettingsFragment target) {
        this.kind = 24;
        this.target = target;
    }

    public DispatchingListener(FragmentActivity target) {
        this.kind = 25;
        this.target = target;
    }

    public DispatchingListener(NotificationsSettingsFragment target) {
        this.kind = 26;
        this.target = target;
    }

    public DispatchingListener(com.lorriro.ui.user.UserProfileFragment target) {
        this.kind = 27;
        this.target = target;
    }

    public DispatchingListener(ChallengeFragment target) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * Kind 29 forwards each non-null observed value to this function in onChanged.
     */
    public DispatchingListener(kotlin.jvm.functions.Function1 target) {
        this.kind = 29;
        this.target = target;
    }

    public DispatchingListener(ResultSource target) {
        this.kind = 1;
        this.target = target;
    }

    public DispatchingListener(ViewBindings target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 5 fills this raw map in apply: the keys are boxed Long ids from the cursor and the
     * values are sets of metadata.
     */
    public DispatchingListener(Map target) {
        this.kind = 5;
        this.target = target;
    }

    /**
     * Kind 0 uses this receiver's readTimeout and encoder for the HTTP request built in apply.
     */
    public DispatchingListener(FeatureFlagViewHolder target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Kinds 12 and 13 always report the click as handled; any other kind is treated as 14 and
        // returns whatever the fragment's own handler returns.
        switch (kind) {
            case 12: {
                Fragment targetAsFragment = (LorriRoSettingsFragment) target;

                Context context = targetAsFragment.getContext();
                // With no context (for example, a fragment not attached) nothing is launched, but
                // true is still returned, so the click counts as consumed.
                if (context != null) {
                    String key = preference.getKey();
                    if (key != null) {
                        switch (key) {
                            case "pref_labs":
                                targetAsFragment.startActivity(new Intent(context, LabsActivity.class));
                                break;
                            case "pref_notifications":
                                targetAsFragment.startActivity(NotificationSettingsActivity.newIntent(context));
                                break;
                            case "pref_licences":
                                // The title is set on the licences screen before it starts, so it
                                // shows the app's own string.
                                OssLicensesMenuActivity.setActivityTitle(targetAsFragment.getString(R.string.screen_name_licences));
                                targetAsFragment.startActivity(new Intent(context, OssLicensesMenuActivity.class));
                                break;
                            case "pref_password":
                                targetAsFragment.startActivity(new Intent(context, SecurityActivity.class));
                                break;
                            case "pref_account":
                                targetAsFragment.startActivity(new Intent(context, AccountActivity.class));
                                break;
                            // Unknown or null keys fall through without action yet still return
                            // true.
                            default:
                                break;
                        }
                    }
                }

                return true;
            }
            case 13: {
                JourneyDetailsPreferenceCategory targetAsObject = (JourneyDetailsPreferenceCategory) target;

                Logger2.debug("Preference clicked: %s", preference);
                // The click carries no payload; subscribers to preferenceClicks only learn that
                // some preference in the category was tapped.
                SubjectNotifier.emitSignal(targetAsObject.preferenceClicks);

                return true;
            }
            default: {
                //14
                ProfileDetailsFragment targetAsFragment = (ProfileDetailsFragment) target;

                return targetAsFragment.onPreferenceClick(preference);
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter logOutEmitter) {
        // Kind 7 installs a listener that can emit on the given emitter; every other kind runs the
        // kind 16 logout cleanup and completes.
        switch (kind) {
            case 7: {
                DebugMenuFragment targetAsFragment = (DebugMenuFragment) target;

                FragmentDebugMenuBinding binding = targetAsFragment.binding;
                // The radio group listener gets both the fragment and the emitter, so a change of
                // endpoint selection can drive the observable. This branch itself never completes
                // it.
                binding.endpointSelectionRadioGroup.setOnCheckedChangeListener(new DebugMenuCheckListener(targetAsFragment, logOutEmitter));

                return;
            }
            default: {
                //16
                SessionManager targetAsObject = (SessionManager) target;

                // ShortcutManager exists only from API level 25, so older devices skip shortcut
                // removal entirely.
                if (Build.VERSION.SDK_INT >= 25) {
                    Context context = targetAsObject.context;
                    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                    shortcutManager.removeAllDynamicShortcuts();
                    shortcutManager.disableShortcuts(ShortcutIds.ALL);
                }
                // The cache is cleared before the third-party logout, so a failure there cannot
                // leave cached data behind.
                targetAsObject.storage.cache.clear();
                try {
                    com.facebook.login.LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    // The failure is logged with "Error logging out facebook: " followed by the
                    // exception message, then swallowed, so onComplete below still runs.
                    Logger2.error(ErrorMessages.appendMessage(e, new StringBuilder("Error logging out facebook: ")));
                }
                // Completion is the only signal subscribers get; the emitter carries no items in
                // this branch.
                logOutEmitter.onComplete();

                return;
            }
        }
    }

    @Override
    public Object apply(Object context) {
        // Checked exceptions are rethrown without being wrapped.
        try {
            // Kind 0 performs the network send; any other kind is treated as 5 and groups cursor
            // rows into the target map.
            switch (kind) {
                case 0: {
                    FeatureFlagViewHolder targetAsObject = (FeatureFlagViewHolder) target;
                    FeatureFlagViewHolder.Request requestAsLocalType = (FeatureFlagViewHolder.Request) context;

                    TransportLog.debug("CctTransportBackend", "Making request to: %s", requestAsLocalType.url);
                    // The connection is wrapped for Firebase performance monitoring before any
                    // settings are applied.
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestAsLocalType.url.openConnection());
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the receiver.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(targetAsObject.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically; the 301, 302 and 307 cases below
                    // hand the Location back to the caller instead.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The body is gzip-compressed JSON, and a gzip response is accepted; the
                    // response is only decompressed when the server says so.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = requestAsLocalType.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // Failures while sending: 500 when the host can't be reached, 400 otherwise.
                    try {
                        // Closing the gzip stream first writes the gzip trailer, then closes the
                        // underlying connection stream. Both closes happen before the response
                        // code is read.
                        try (OutputStream outputStream = connection.getOutputStream();
                             OutputStream stream = new GZIPOutputStream(outputStream)) {
                            RequestEncoder encoder = targetAsObject.encoder;
                            // The writer is not closed separately; whatever the encoder leaves
                            // buffered in it is not forced out by closing the gzip stream.
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                            ((JsonEncoder) encoder).encode(requestAsLocalType.body, writer);
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLog.tag("CctTransportBackend");
                        return new FeatureFlagViewHolder.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLog.tag("CctTransportBackend");
                        return new FeatureFlagViewHolder.Response(400, null, 0L);
                    }

                    int responseCode = connection.getResponseCode();
                    TransportLog.tag("CctTransportBackend");
                    connection.getHeaderField("Content-Type");
                    TransportLog.tag("CctTransportBackend");
                    connection.getHeaderField("Content-Encoding");
                    TransportLog.tag("CctTransportBackend");

                    // For example, a 301 with Location set to another endpoint returns
                    // Response(301, that URL, 0); a Location header that is missing or malformed
                    // makes the URL constructor throw.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new FeatureFlagViewHolder.Response(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, is returned as-is with no URL
                    // and zero wait, and the body is not read.
                    if (responseCode != 200) {
                        return new FeatureFlagViewHolder.Response(responseCode, null, 0L);
                    }

                    // The response stream is decompressed only when Content-Encoding is exactly
                    // "gzip"; otherwise it is parsed raw.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream)
                                 : inputStream) {
                        // The wait time comes from the parsed JSON log response and is passed back
                        // so the caller can delay its next request.
                        long nextRequestWaitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).getNextRequestWaitMillis();
                        return new FeatureFlagViewHolder.Response(responseCode, null, nextRequestWaitMillis);
                    }
                }
                default: {
                    //5
                    Map targetAsMap = (Map) target;
                    Cursor requestAsCursor = (Cursor) context;

                    // Iteration starts from the cursor's current position; a fresh cursor
                    // positioned before the first row visits every row. Column 0 is the id, and
                    // columns 1 and 2 feed the metadata.
                    while (requestAsCursor.moveToNext()) {
                        long id = requestAsCursor.getLong(0);
                        // The id is boxed to Long, so lookups only match keys that were also
                        // stored as Long.
                        Set set = (Set) targetAsMap.get(id);
                        if (set == null) {
                            // The first row for an id creates its set. For example, rows (7,a,b)
                            // and (7,c,d) leave key 7 mapped to one set holding two metadata
                            // entries.
                            set = new HashSet<>();
                            targetAsMap.put(id, set);
                        }
                        set.add(new EventRecords.Metadata(requestAsCursor.getString(1), requestAsCursor.getString(2), null));
                    }

                    // The result is carried by the map mutation, not the return value.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from the network branch escape as themselves
            // through this non-throwing signature.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 8: a push deep link is opened in MainActivity, the same way as a link it is started with.
     */
    @Override
    public boolean onDeepLink(String deepLink) {
        //8
        MainActivity targetActivity = (MainActivity) target;
        // This branch does not check kind, so target must be a MainActivity whenever this listener
        // is registered for deep links.
        targetActivity.startActivity(MainActivity.Companion.createIntent(targetActivity, android.net.Uri.parse(deepLink)));
        return true;
    }

    @Override
    public void onAction() {
        // Kinds 6, 17, 18, 24 and 25 have their own branches; any other kind is treated as 27.
        switch (kind) {
            case 6: {
                //6
                ChallengeFragment targetFragment = (ChallengeFragment) target;

                // The signal tells subscribers to toggle the trackers view; no state is passed.
                SubjectNotifier.emitSignal(targetFragment.toggleTrackersClicks);

                return;
            }
            case 17: {
                //17
                Activity targetActivity = (DapChangeHabitActivity) target;

                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the habit change
                // as cancelled.
                targetActivity.setResult(0);
                targetActivity.finish();

                return;
            }
            case 18: {
                ActionPlanSettingsFragment targetFragment = (ActionPlanSettingsFragment) target;

                targetFragment.leaveActionPlan(targetFragment.actionPlan);
                // The tracked label is the id of the same plan that was just left.
                targetFragment.trackEvent(EventCategory.ACTION_PLAN, EventAction.LEAVE_PAGE_SETTINGS, targetFragment.actionPlan.getId());

                return;
            }
            case 24: {
                SettingsFragment targetFragment = (SettingsFragment) target;

                ProfileUnitsPresenter presenter = targetFragment.getPresenter();
                // Settings are fetched on the presenter's subscribe scheduler and delivered on its
                // observe scheduler.
                Disposable disposable = presenter.userSettingsRepository.getUserSettings()
                        .subscribeOn(presenter.subscribeScheduler)
                        .observeOn(presenter.observeScheduler)
                        .subscribe(new ProfileUnitsAction(presenter, 1), new ProfileUnitsConsumer(presenter, 4));
                // The subscription is kept in the presenter's disposables so it can be disposed
                // together with the presenter's other subscriptions.
                presenter.disposables.add(disposable);

                return;
            }
            case 25: {
                Activity targetFragment = (FragmentActivity) target;

                // The logout screen is started with false, and this activity is not finished here.
                targetFragment.startActivity(LogoutActivity.newIntent(targetFragment, false));

                return;
            }
            default: {
                //27
                com.lorriro.ui.user.UserProfileFragment targetFragment = (com.lorriro.ui.user.UserProfileFragment) target;

                targetFragment.ignoreFollowRequest();
                // The user id is converted to a string because the tracking call takes it as the
                // event label.
                targetFragment.trackEvent(EventCategory.SOCIAL, EventAction.RELATIONS_IGNORE_FOLLOW_REQUEST,
                        String.valueOf(targetFragment.user.getId()));

                return;
            }
        }
    }

    @Override
    public void onConnectionEvent(ConnectionEvent connectionEvent) {
        //15
        ConnectPhoneTrackerActivity targetFragment = (ConnectPhoneTrackerActivity) target;

        // Kind 15 ignores the event's contents and only signals that a connect was requested.
        SubjectNotifier.emitSignal(targetFragment.connectClicks);
    }

    @Override
    public void onLogout() {
        //21
        LogoutActivity targetFragment = (LogoutActivity) target;

        FteTrackerConnectionPreferences preferences = targetFragment.fteTrackerConnectionPreferences;
        // Tracker connection preferences are cleared before navigation, so the entry point starts
        // without them.
        preferences.clear();
        targetFragment.startActivity(EntryPointActivity.Companion.newIntent(targetFragment, true));
        // The logout screen is finished after the entry point is started, which removes it from
        // the back stack.
        targetFragment.finish();
    }

    @Override
    public void onChanged(Object context) {
        // Kinds 11 and 26 render view state; any other kind is treated as 29 and forwards the
        // value.
        switch (kind) {
            case 11: {
                ProfileFragment targetFragment = (ProfileFragment) target;
                ProfileHeader requestAsLocalType = (ProfileHeader) context;

                ((TextView) targetFragment.binding.nameText).setText(requestAsLocalType.name);
                ((AvatarView) targetFragment.binding.avatar).bind(requestAsLocalType.avatar, requestAsLocalType.name, true);
                int visibility;
                if (requestAsLocalType.showConnectTracker) {
                    visibility = 0;
                } else {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the title and the card are always
                    // shown or hidden together.
                    visibility = 8;
                }
                ((TextView) targetFragment.binding.connectTrackerTitle).setVisibility(visibility);
                ((ConnectTrackerCard) targetFragment.binding.connectTrackerCard).setVisibility(visibility);

                return;
            }
            case 26: {
                NotificationsSettingsFragment targetFragment = (NotificationsSettingsFragment) target;
                NotificationsViewState viewStateAsLocalType = (NotificationsViewState) context;

                ProgressState progress = viewStateAsLocalType.progress;
                // Progress states other than Visible and Hidden leave the indicator as it is.
                if (progress instanceof ProgressState.Visible) {
                    BaseActivity activity = (BaseActivity) targetFragment.getActivity();
                    // The activity is null while the fragment is detached; the settings update
                    // below still runs in that case.
                    if (activity != null) {
                        activity.showProgress();
                    }
                } else if (progress instanceof ProgressState.Hidden) {
                    BaseActivity activity = (BaseActivity) targetFragment.getActivity();
                    if (activity != null) {
                        activity.hideProgress();
                    }
                }
                ((NotificationsViewModel) targetFragment.viewModelLazy.getValue()).updateSettings(viewStateAsLocalType.settings);

                return;
            }
            default: {
                //29
                kotlin.jvm.functions.Function1 targetAsLambda = (kotlin.jvm.functions.Function1) target;

                // Null values are dropped, so the function only ever receives non-null values.
                if (context != null) {
                    targetAsLambda.invoke(context);
                }

                return;
            }
        }
    }

    @Override
    public Object execute() {
        // Kind 1 returns everything the source reads; any other kind is treated as 2 and
        // reschedules delivery work.
        switch (kind) {
            case 1: {
                ResultSource targetAsObject = (ResultSource) target;

                return targetAsObject.readAll();
            }
            default: {
                //2
                ViewBindings targetAsObject = (ViewBindings) target;

                for (DeliveryContext deliveryContext : targetAsObject.store.loadActiveContexts()) {
                    // Each active delivery context loaded from the store is handed to the
                    // scheduler with the same argument 1, and nothing is returned.
                    targetAsObject.scheduler.schedule(deliveryContext, 1);
                }

                return null;
            }
        }
    }

    /**
     * Kind 20 replaces the system splash exit with a fade-out.
     */
    public void fadeOutSplash(SplashScreenViewProvider splashScreenViewProvider) {
        //20
        Activity targetFragment = (EntryPointActivity) target;

        Animation animation = AnimationUtils.loadAnimation(targetFragment.getApplicationContext(), R.anim.fade_out);
        // The loaded fade animation's own duration is overridden to 300 ms.
        animation.setDuration(300L);
        // The listener keeps the provider, so the splash view can be handled once the fade ends.
        animation.setAnimationListener(new SplashAnimationListener(splashScreenViewProvider));
        // The animation runs on the splash view itself, not on the activity's content.
        splashScreenViewProvider.getView().startAnimation(animation);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Kind 9 handles individual challenges; any other kind is treated as 10, team challenges,
        // with identical item handling.
        switch (kind) {
            case 9: {
                //9
                NewIndividualChallengeFragment targetFragment = (NewIndividualChallengeFragment) target;

                int itemId = item.getItemId();
                // Only the leave and view-trackers items emit signals; other menu items are
                // ignored.
                if (itemId != R.id.action_leave) {
                    if (itemId == R.id.action_view_trackers) {
                        SubjectNotifier.emitSignal(targetFragment.viewTrackersClicks);
                    }
                } else {
                    SubjectNotifier.emitSignal(targetFragment.leaveClicks);
                }

                // Returning false leaves the click unconsumed, even for items that emitted a
                // signal.
                return false;
            }
            default: {
                //10
                NewTeamChallengeFragment targetFragment = (NewTeamChallengeFragment) target;

                int itemId = item.getItemId();
                if (itemId != R.id.action_leave) {
                    if (itemId == R.id.action_view_trackers) {
                        SubjectNotifier.emitSignal(targetFragment.viewTrackersClicks);
                    }
                } else {
                    SubjectNotifier.emitSignal(targetFragment.leaveClicks);
                }

                // Returning false here matches the individual challenge branch.
                return false;
            }
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so the
        // original throwable passes through unwrapped.
        throw (T) thrown;
    }
}
