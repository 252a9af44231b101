/*
 * An RxJava Predicate whose behaviour is picked by the constructor used. Each constructor fixes a
 * kind and a target, and test() casts both the target and the incoming item according to that
 * kind. Several kinds also call back into a view while filtering, so test() has side effects and
 * is not a pure check. An item of the wrong type for the kind fails with ClassCastException.
 */
package app.ui.listener;

import com.lorriro.feature.tracker.list.TrackerConnectionState;
import com.lorriro.feature.tracker.shealth.SHealthPresenter;
import com.lorriro.rest.model.challenges.Competition;
import com.lorriro.rest.model.trackers.Tracker;

import app.pelterio.PelteRioRepository;
import app.session.AccountSession;
import app.session.ProfilePresenter;
import app.tracker.ChallengeRepository;
import trackers.TrackerStates;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class PredicateFilter implements Predicate {
    public final Object target;
    /**
     * The values are 0 for the email view, 1 for the tracker repository, 2 for the profile view, 3
     * for the SHealth view, and 4 for the challenge repository. They are set only by the
     * constructors.
     */
    public final int kind;

    public PredicateFilter(SHealthPresenter.SHealthView target) {
        this.kind = 3;
        this.target = target;
    }

    public PredicateFilter(EligibilityCheckPresenter.EligibilityCheckView target) {
        this.kind = 0;
        this.target = target;
    }

    public PredicateFilter(PelteRioRepository target) {
        this.kind = 1;
        this.target = target;
    }

    public PredicateFilter(ProfilePresenter.ProfileView target) {
        this.kind = 2;
        this.target = target;
    }

    public PredicateFilter(ChallengeRepository target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        boolean result;
        switch (this.kind) {
            case 0: {
                final EligibilityCheckPresenter.EligibilityCheckView view = (EligibilityCheckPresenter.EligibilityCheckView) this.target;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(str, "it");
                // An empty string shows the email error, stops the loading indicator, and is
                // filtered out; any non-empty string passes.
                if (str.length() == 0) {
                    view.showEmptyEmailError(true);
                    view.showLoading(false);
                }
                result = str.length() > 0;
                break;
            }
            case 1: {
                final PelteRioRepository pelteRioRepository = (PelteRioRepository) this.target;
                final Tracker tracker = (Tracker) obj;
                Intrinsics.checkNotNullParameter(pelteRioRepository, "this$0");
                Intrinsics.checkNotNullParameter(tracker, "it");
                // Only trackers whose computed connection state is Connected pass.
                result = TrackerStates.getConnectionState(tracker, pelteRioRepository.managerDeviceSensors) == TrackerConnectionState.Connected;
                break;
            }
            case 2: {
                final ProfilePresenter.ProfileView profileView = (ProfilePresenter.ProfileView)this.target;
                AccountSession session = (AccountSession) obj;
                Intrinsics.checkNotNullParameter(profileView, "$view");
                Intrinsics.checkNotNullParameter(session, "it");
                // The check is inverted: a session that already has the email permission notifies
                // the view and is dropped, so only sessions lacking it pass downstream.
                boolean contains = session.getPermissions().contains("email");
                if (contains) {
                    profileView.onEmailPermissionGranted();
                }

                result = !contains;
                break;
            }
            case 3: {
                final SHealthPresenter.SHealthView sHealthView = (SHealthPresenter.SHealthView)this.target;
                List<?> list = (List) obj;
                Intrinsics.checkNotNullParameter(sHealthView, "$view");
                Intrinsics.checkNotNullParameter(list, "it");
                // XOR with true negates, so an empty list hides content and is dropped; for
                // example, a list of two items shows content and passes.
                final boolean notEmpty = list.isEmpty() ^ true;
                sHealthView.showContent(notEmpty);
                result = notEmpty;
                break;
            }
            default: {
                final ChallengeRepository repository = (ChallengeRepository) this.target;
                Competition competition = (Competition) obj;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(competition, "it");
                // Every competition passes. A null type only triggers a null check on the
                // repository's remote config, which throws if that config is null.
                if (competition.getType() == null) {
                    Objects.requireNonNull(repository.remoteConfig);
                }

                result = true;
                break;
            }
        }

        return result;
    }
}
