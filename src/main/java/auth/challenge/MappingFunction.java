/*
 * Holds several unrelated Rx mapping steps in one Function class. Each constructor stores a
 * receiver, a captured input and a fixed branch number; apply switches on that number, casts
 * receiver and input back to their real types and transforms the value emitted upstream. Branches
 * 0 and 1 turn an emission into a join request that yields one placeholder item once the server
 * call completes, and 2 turns a timer tick into a countdown. Branch 3 starts a health-data
 * permission request, 4 uploads collected health data or finishes a sync worker, 5 filters
 * aggregate step data by an end time, and the default branch stores a fetched config model
 * locally.
 */
package auth.challenge;

import android.app.Activity;

import androidx.work.ListenableWorker;

import io.reactivex.functions.Function;

import challengeui.ChallengeDetailPresenter;
import app.ui.CountdownSource;

import kotlin.jvm.internal.Intrinsics;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.lorriro.feature.tracker.shealth.SHealthPresenter;
import com.lorriro.fit.shealth.DataType;
import com.lorriro.fit.shealth.SHealthSyncWorker;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.rest.model.challenges.Competition;
import com.lorriro.rest.model.challenges.Team;
import com.lorriro.rest.model.trackers.TrackerIds;

import config.LocalConfig;
import server.ServerConfig;

import app.health.sync.StepCountAggregator;

import io.reactivex.internal.operators.completable.CompletableResumeNext;
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logging.Logger2;

import app.analytics.ResponseMapper;

import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;

import app.di.ChallengeService;
import app.di.TokenErrorMapper;
import app.di.TrackerService;

import kotlin.Unit;

import syvoza.PermissionRequest;
import app.syvoza.SHealthPermissionChecker;

import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleMap;

import io.reactivex.Completable;
import io.reactivex.Single;

import sync.SyncCompletionHandler;

public final class MappingFunction implements Function {

    /**
     * The object whose services a branch uses. Its real type is fixed by the constructor that set
     * number, so the casts in apply hold only for instances made through these constructors.
     */
    public final Object receiver;
    public final int number;
    /**
     * The value captured at construction, such as a view, time, id, competition or provider
     * string; it is read each time apply runs.
     */
    public final Object input;

    public MappingFunction(SHealthPresenter sHealthPresenter, SHealthPresenter.SHealthView view) {
        this.receiver = sHealthPresenter;
        this.input = view;
        this.number = 3;
    }

    public MappingFunction(SHealthSyncWorker sHealthSyncWorker, ZonedDateTime zonedDateTime) {
        this.receiver = sHealthSyncWorker;
        this.input = zonedDateTime;
        this.number = 4;
    }

    /**
     * Number 6 has no case of its own and runs through the default branch; str may be null.
     */
    public MappingFunction(ServerConfig serverConfig, String str) {
        this.receiver = serverConfig;
        this.input = str;
        this.number = 6;
    }

    public MappingFunction(ChallengePresenter challengePresenter, Competition challenge) {
        this.receiver = challengePresenter;
        this.input = challenge;
        this.number = 0;
    }

    public MappingFunction(ChallengeDetailPresenter presenter, String challengeId) {
        this.receiver = presenter;
        this.input = challengeId;
        this.number = 1;
    }

    public MappingFunction(CountdownSource countdownSource, ZonedDateTime zonedDateTime) {
        this.receiver = countdownSource;
        this.input = zonedDateTime;
        this.number = 2;
    }

    public MappingFunction(StepCountAggregator aggregator, ZonedDateTime end) {
        this.receiver = aggregator;
        this.input = end;
        this.number = 5;
    }

    /**
     * The argument is the upstream emission. It is a Team only in branch 0; elsewhere it is any
     * non-null item, a Long tick, a list of data points, an aggregate result or a config model.
     */
    @Override
    public final Object apply(Object team) {
        switch (this.number) {
            case 0: {
                ChallengePresenter challengePresenter = (ChallengePresenter) this.receiver;
                Competition competition = (Competition) this.input;
                Intrinsics.checkNotNullParameter(challengePresenter, "this$0");
                Intrinsics.checkNotNullParameter(competition, "$challenge");
                Intrinsics.checkNotNullParameter((Team) team, "it");
                ChallengeService challengeService = challengePresenter.getRestClientChallenge();
                String id = competition.getId();
                String id2 = ((Team) team).getId();
                Objects.requireNonNull(challengeService);
                // These checks run before the request is built, so a missing competition id or
                // team id throws and nothing is sent.
                Intrinsics.checkNotNullParameter(id, "challengeId");
                Intrinsics.checkNotNullParameter(id2, "teamId");
                Completable joinTeam = challengeService.api.joinTeam(id, id2);
                TokenErrorMapper errorMapper = new TokenErrorMapper(challengeService, 0);
                Objects.requireNonNull(joinTeam);
                // If joinTeam fails, CompletableResumeNext passes the error to the
                // TokenErrorMapper and subscribes to the Completable it returns instead. The
                // stream fails only if that replacement fails too.
                CompletableResumeNext resumeNext = new CompletableResumeNext(joinTeam, errorMapper);
                // Emit a single placeholder item once the request has completed.
                io.reactivex.internal.operators.observable.ObservableJust single = new io.reactivex.internal.operators.observable.ObservableJust<>(new Object());
                // andThen subscribes to the placeholder only after the request completes, so
                // downstream gets exactly one item on success and none on error.
                return new CompletableAndThenObservable<>(resumeNext, single);
            }
            case 1: {
                ChallengeDetailPresenter presenter = (ChallengeDetailPresenter) this.receiver;
                String challengeId = (String) this.input;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(challengeId, "$challengeId");
                Intrinsics.checkNotNullParameter(team, "it");
                ChallengeService challengeService = presenter.restClient;
                Objects.requireNonNull(challengeService);
                Completable joinChallenge = challengeService.api.joinChallenge(challengeId);
                // Same request pattern as branch 0, with a different mapper argument. The upstream
                // value is only null-checked and never read.
                TokenErrorMapper errorMapper = new TokenErrorMapper(challengeService, 5);
                Objects.requireNonNull(joinChallenge);
                CompletableResumeNext resumeNext = new CompletableResumeNext(joinChallenge, errorMapper);
                // Emit a single placeholder item once the request has completed.
                io.reactivex.internal.operators.observable.ObservableJust single = new io.reactivex.internal.operators.observable.ObservableJust<>(new Object());
                return new CompletableAndThenObservable<>(resumeNext, single);
            }
            case 2: {
                CountdownSource countdownSource = (CountdownSource) this.receiver;
                ZonedDateTime zonedDateTime = (ZonedDateTime) this.input;
                Long tick = (Long) team;
                Intrinsics.checkNotNullParameter(countdownSource, "this$0");
                Intrinsics.checkNotNullParameter(tick, "it");
                // Time left from now, by the repository's clock, to the target time. A target
                // already passed gives a negative duration and negative parts.
                Duration duration = Duration.between(ZonedDateTime.now(countdownSource.repository.clock), zonedDateTime);
                long days = duration.toDays();
                // Each unit comes from what the larger units leave. With 27 h 20 min left, toDays
                // gives 1 and 3 h 20 min remains, so hours is 3 and minutes is 20.
                long hours = duration.minusDays(days).toHours();
                long minutes = duration.minusDays(days).minusHours(hours).toMinutes();
                return new CountdownSource.HoursDaysMinutes(days, hours, minutes);
            }
            case 3: {
                SHealthPresenter sHealthPresenter = (SHealthPresenter) this.receiver;
                SHealthPresenter.SHealthView view = (SHealthPresenter.SHealthView) this.input;
                Intrinsics.checkNotNullParameter(sHealthPresenter, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(team, "it");
                SHealthPermissionChecker sHealthPermissionChecker = sHealthPresenter.permissionChecker;
                List<DataType> dataTypes = sHealthPresenter.dataTypeProvider.getDataTypes();
                Activity activity = view.getHostActivity();
                Objects.requireNonNull(sHealthPermissionChecker);
                Intrinsics.checkNotNullParameter(activity, "activity");
                // SingleCreate runs the PermissionRequest only when the returned Observable is
                // subscribed, and once for each subscription.
                SingleCreate create = new SingleCreate<>(new PermissionRequest(sHealthPermissionChecker, dataTypes, activity));
                // The permission result goes through ResponseMapper.PERMISSION_KEYS and becomes an
                // Observable, the type this branch emits.
                return new SingleMap<>(create, ResponseMapper.PERMISSION_KEYS).toObservable();
            }
            case 4: {
                SHealthSyncWorker sHealthSyncWorker = (SHealthSyncWorker) this.receiver;
                ZonedDateTime zonedDateTime = (ZonedDateTime) this.input;
                List list = (List) team;
                Intrinsics.checkNotNullParameter(sHealthSyncWorker, "this$0");
                Intrinsics.checkNotNullParameter(list, "healthDataToSync");
                // An empty list makes no network call and ends the job with success straight away.
                if (!list.isEmpty()) {
                    Intrinsics.checkNotNullExpressionValue(zonedDateTime, "currentTime");
                    TrackerService trackerService = sHealthSyncWorker.authProvider;
                    // A null client throws UninitializedPropertyAccessException naming
                    // restClientTracker. The throw null after it is never reached, because that
                    // call always throws.
                    if (trackerService != null) {
                        // The upload reply is replaced by a new ListenableWorker.Result.Success, the same
                        // type returned when there is nothing to upload. SyncCompletionHandler
                        // then continues with the captured current time.
                        Single upload = trackerService.upsertDataPoints(TrackerIds.SAMSUNG_HEALTH.getId(), list).toSingleDefault(new ListenableWorker.Result.Success());
                        SyncCompletionHandler function = new SyncCompletionHandler(sHealthSyncWorker, zonedDateTime);
                        return new SingleFlatMap<>(upload, function);
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("restClientTracker");
                    throw null;
                }
                Logger2.info("No new SHealth data to sync. Ending job with success");
                ListenableWorker.Result.Success success = new ListenableWorker.Result.Success();
                return new SingleJust<>(success);
            }
            case 5:
                StepCountAggregator aggregator = (StepCountAggregator) this.receiver;
                ZonedDateTime end = (ZonedDateTime) this.input;
                // The aggregate result is walked as HealthData entries in its own order, and the
                // output list keeps that order.
                Iterable aggregateResult = (HealthDataResolver.AggregateResult) team;
                Intrinsics.checkNotNullParameter(aggregator, "this$0");
                Intrinsics.checkNotNullParameter(aggregateResult, "aggregateResult");
                ArrayList steps = new ArrayList();
                // Keep only the entries that do not start after the end time.
                for (Object element : aggregateResult) {
                    HealthData healthData = (HealthData) element;
                    Intrinsics.checkNotNullExpressionValue(healthData, "healthData");
                    org.threeten.bp.format.DateTimeFormatter dateFormatter = aggregator.getFormatter();
                    Intrinsics.checkNotNullExpressionValue(dateFormatter, "dateFormatter");
                    // isAfter is strict, so an entry that starts exactly at end is kept. With end
                    // at 10:00, a 10:00 entry stays and a 10:01 entry is dropped.
                    if (!aggregator.parseStartTime(healthData, dateFormatter).isAfter(end)) {
                        steps.add(healthData);
                    }
                }
                // A new list is returned on each call; if no entry qualifies it is empty, not
                // null.
                return steps;
            default: {
                ServerConfig serverConfig = (ServerConfig) this.receiver;
                String provider = (String) this.input;
                ConfigModel configModel = (ConfigModel) team;
                Intrinsics.checkNotNullParameter(serverConfig, "this$0");
                Intrinsics.checkNotNullParameter(configModel, "it");
                Logger2.debug("Updating local configuration..." + configModel);
                LocalConfig localConfig = serverConfig.localConfig;
                // A null provider is stored as an empty string.
                String str = (provider == null) ? "" : provider;
                Objects.requireNonNull(localConfig);
                localConfig.model = configModel;
                // The timestamp is the wall-clock time of this update, in milliseconds since the
                // epoch.
                localConfig.timestamp = System.currentTimeMillis();
                localConfig.provider = str;
                Logger2.debug("Local configuration UPDATED " + configModel);
                // Returns Unit.INSTANCE rather than the model, so subscribers only learn that the
                // update finished.
                return Unit.INSTANCE;
            }
        }
    }
}
