package auth.challenge;

import android.app.Activity;

import androidx.work.ListenableWorker;

import callbacks.ItemMapper;

import challengeui.ChallengeDetailPresenter;
import app.ui.CountdownSource;

import checks.NullChecks;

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
import config.ServerConfig;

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

import results.Done;

import syvoza.PermissionRequest;
import app.syvoza.SHealthPermissionChecker;

import singleops.FlatMappedResult;
import singleops.JustResult;
import singleops.MappedResult;

import streams.Completion;
import streams.SingleResult;

import sync.SyncCompletionHandler;

/**
 * A single mapper for several flows. Each constructor fixes number, which selects the branch in
 * apply, and stores a receiver and an input that the branch casts back. The numbers are 0 join
 * team, 1 join challenge, 2 countdown, 3 SHealth permissions, 4 SHealth upload, 5 step filtering,
 * and 6 local config update. A receiver or input of the wrong type for its number throws
 * ClassCastException.
 */
public final class MappingFunction implements ItemMapper {

    public final Object receiver;
    public final int number;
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

    @Override
    public final Object apply(Object team) {
        switch (this.number) {
            case 0: {
                ChallengePresenter challengePresenter = (ChallengePresenter) this.receiver;
                Competition competition = (Competition) this.input;
                NullChecks.checkParameter(challengePresenter, "this$0");
                NullChecks.checkParameter(competition, "$challenge");
                NullChecks.checkParameter((Team) team, "it");
                // restClient is read from the presenter each time apply runs, not when the mapper
                // is built.
                ChallengeService challengeService = challengePresenter.restClient;
                String id = competition.getId();
                String id2 = ((Team) team).getId();
                Objects.requireNonNull(challengeService);
                NullChecks.checkParameter(id, "challengeId");
                NullChecks.checkParameter(id2, "teamId");
                Completion joinTeam = challengeService.api.joinTeam(id, id2);
                TokenErrorMapper errorMapper = new TokenErrorMapper(challengeService, 0);
                Objects.requireNonNull(joinTeam);
                // An error from the join request is passed to TokenErrorMapper, which supplies the
                // completable to resume with.
                CompletableResumeNext resumeNext = new CompletableResumeNext(joinTeam, errorMapper);
                // Emit a single placeholder item once the request has completed.
                io.reactivex.internal.operators.observable.a_2 single = new io.reactivex.internal.operators.observable.a_2<>(new Object());
                // If the resumed completable also fails, the error reaches subscribers and the
                // placeholder is never emitted.
                return new CompletableAndThenObservable<>(resumeNext, single);
            }
            case 1: {
                ChallengeDetailPresenter presenter = (ChallengeDetailPresenter) this.receiver;
                String challengeId = (String) this.input;
                NullChecks.checkParameter(presenter, "this$0");
                NullChecks.checkParameter(challengeId, "$challengeId");
                NullChecks.checkParameter(team, "it");
                ChallengeService challengeService = presenter.restClient;
                Objects.requireNonNull(challengeService);
                Completion joinChallenge = challengeService.api.joinChallenge(challengeId);
                TokenErrorMapper errorMapper = new TokenErrorMapper(challengeService, 5);
                Objects.requireNonNull(joinChallenge);
                CompletableResumeNext resumeNext = new CompletableResumeNext(joinChallenge, errorMapper);
                // Emit a single placeholder item once the request has completed.
                io.reactivex.internal.operators.observable.a_2 single = new io.reactivex.internal.operators.observable.a_2<>(new Object());
                return new CompletableAndThenObservable<>(resumeNext, single);
            }
            case 2: {
                CountdownSource countdownSource = (CountdownSource) this.receiver;
                ZonedDateTime zonedDateTime = (ZonedDateTime) this.input;
                Long tick = (Long) team;
                NullChecks.checkParameter(countdownSource, "this$0");
                NullChecks.checkParameter(tick, "it");
                // The result is recomputed from the repository clock on every call, so it does not
                // depend on how many ticks have passed.
                Duration duration = Duration.c(ZonedDateTime.H(countdownSource.repository.clock), zonedDateTime);
                long days = duration.p();
                long hours = duration.e(days).q();
                long minutes = duration.e(days).f(hours).r();
                return new CountdownSource.HoursDaysMinutes(days, hours, minutes);
            }
            case 3: {
                SHealthPresenter sHealthPresenter = (SHealthPresenter) this.receiver;
                SHealthPresenter.SHealthView view = (SHealthPresenter.SHealthView) this.input;
                NullChecks.checkParameter(sHealthPresenter, "this$0");
                NullChecks.checkParameter(view, "$view");
                NullChecks.checkParameter(team, "it");
                SHealthPermissionChecker sHealthPermissionChecker = sHealthPresenter.permissionChecker;
                List<DataType> dataTypes = sHealthPresenter.dataTypeProvider.getDataTypes();
                Activity activity = view.getHostActivity();
                Objects.requireNonNull(sHealthPermissionChecker);
                // The host activity must be non-null, because the permission request is made from
                // it.
                NullChecks.checkParameter(activity, "activity");
                SingleCreate create = new SingleCreate<>(new PermissionRequest(sHealthPermissionChecker, dataTypes, activity));
                // The data types come from the presenter's provider each time apply runs.
                return new MappedResult<>(create, ResponseMapper.PERMISSION_KEYS).toStream();
            }
            case 4: {
                SHealthSyncWorker sHealthSyncWorker = (SHealthSyncWorker) this.receiver;
                ZonedDateTime zonedDateTime = (ZonedDateTime) this.input;
                List list = (List) team;
                NullChecks.checkParameter(sHealthSyncWorker, "this$0");
                NullChecks.checkParameter(list, "healthDataToSync");
                // An empty list ends the work with success and makes no upload call.
                if (!list.isEmpty()) {
                    NullChecks.checkValue(zonedDateTime, "currentTime");
                    TrackerService trackerService = sHealthSyncWorker.restClientTracker;
                    // restClientTracker must be set before this runs; if it is not, the
                    // uninitialized-property error is raised.
                    if (trackerService != null) {
                        // The upload reply is replaced by a new ListenableWorker.a_2.c_2, the same
                        // type returned when there is nothing to upload. SyncCompletionHandler
                        // then continues with the captured current time.
                        SingleResult upload = trackerService.upsertDataPoints(TrackerIds.SAMSUNG_HEALTH.getId(), list).mapResult(ListenableWorker.a_2.c_2::new);
                        SyncCompletionHandler function = new SyncCompletionHandler(sHealthSyncWorker, zonedDateTime);
                        return new FlatMappedResult<>(upload, function);
                    }
                    NullChecks.throwUninitialized("restClientTracker");
                    throw null;
                }
                Logger2.info("No new SHealth data to sync. Ending job with success");
                ListenableWorker.a_2.c_2 success = new ListenableWorker.a_2.c_2();
                return new JustResult<>(success);
            }
            case 5:
                StepCountAggregator aggregator = (StepCountAggregator) this.receiver;
                ZonedDateTime end = (ZonedDateTime) this.input;
                Iterable aggregateResult = (HealthDataResolver.AggregateResult) team;
                NullChecks.checkParameter(aggregator, "this$0");
                NullChecks.checkParameter(aggregateResult, "aggregateResult");
                // The order of the aggregate result is kept in the returned list, and an empty
                // result gives an empty list.
                ArrayList steps = new ArrayList();
                // Keep only the entries that do not start after the end time.
                for (Object element : aggregateResult) {
                    HealthData healthData = (HealthData) element;
                    NullChecks.checkValue(healthData, "healthData");
                    org.threeten.bp.format.a_2 dateFormatter = aggregator.formatter;
                    NullChecks.checkValue(dateFormatter, "dateFormatter");
                    if (!aggregator.parseStartTime(healthData, dateFormatter).n(end)) {
                        steps.add(healthData);
                    }
                }
                return steps;
            // This branch serves number 6, which only the ServerConfig constructor sets.
            default: {
                ServerConfig serverConfig = (ServerConfig) this.receiver;
                String provider = (String) this.input;
                ConfigModel configModel = (ConfigModel) team;
                NullChecks.checkParameter(serverConfig, "this$0");
                NullChecks.checkParameter(configModel, "it");
                Logger2.debug("Updating local configuration..." + configModel);
                LocalConfig localConfig = serverConfig.localConfig;
                // A null provider is stored as an empty string, so this update never writes null
                // to localConfig.provider.
                String str = (provider == null) ? "" : provider;
                Objects.requireNonNull(localConfig);
                localConfig.model = configModel;
                // The timestamp records when this update was applied locally, in epoch
                // milliseconds.
                localConfig.timestamp = System.currentTimeMillis();
                localConfig.provider = str;
                Logger2.debug("Local configuration UPDATED " + configModel);
                // Returns Done.INSTANCE rather than the model, so subscribers only learn that the
                // update finished.
                return Done.INSTANCE;
            }
        }
    }
}
