/*
 * Consumes results for the rewards screen: a chosen reward item, a refresh toggle and the user's
 * points. The points path fills the header with count, badge and monthly cap status, and may show
 * a localized points expiry date with a terms link from remote config. Then it either puts the
 * view into external mode using the filter's metadata, or enables the button and subscribes a new
 * available-rewards load. That load's results go to RewardsListHandler kind 1 and its errors to
 * kind 2, and the subscription is added to the presenter's disposables.
 */
package app.rewards;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.remoteconfig.lorriro.Rewards;
import com.lorriro.rest.model.me.PointsMetadataResponse;
import com.lorriro.rest.model.rewards.RewardItem;
import com.lorriro.rest.model.user.Points;

import app.analytics.ResponseMapper;
import app.challenge.RewardItemPredicate;
import app.config.RemoteConfigReader;
import app.di.LorriroService;
import app.di.ThrowableMapperFunction;

import io.reactivex.functions.Consumer;

import app.pelterio.PelteRioMapper;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public final class RewardsResultHandler implements Consumer {

    // Selects which callback this instance represents.
    public final int kind;
    /**
     * View targeted directly by all three kinds; the presenter's own view field is used only for
     * the button.
     */
    public final RewardsPresenter.RewardsView view;
    public final RewardsPresenter presenter;

    /**
     * Always builds kind 0, the reward item click handler.
     */
    public RewardsResultHandler(RewardsPresenter.RewardsView view, RewardsPresenter presenter) {
        this.kind = 0;
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * Takes the presenter before the view, the reverse of the other constructor, plus an explicit
     * kind.
     */
    public RewardsResultHandler(RewardsPresenter presenter, RewardsPresenter.RewardsView view, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RewardsPresenter.RewardsView view = this.view;
                RewardsPresenter this$0 = this.presenter;
                RewardItem it = (RewardItem) obj;
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                view.showRewardDetail(it);

                EventLabel label = EventLabel.REWARDS_OUTER_TITLE;
                String title = it.getTitle();
                // The label's string form is followed directly by the reward title with no
                // separator, and the result is sent as one event label.
                this$0.analytics.trackEvent(EventCategory.REWARDS, EventAction.CLICK, label + title, null);
                return;
            case 1:
                RewardsPresenter this$02 = this.presenter;
                RewardsPresenter.RewardsView view2 = this.view;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(view2, "$view");
                // Flips featuredLoaded and passes the new value to setRefreshing: false becomes
                // true and refreshing shows, and the next call sets both back to false.
                boolean isRefreshing = !this$02.featuredLoaded;
                this$02.featuredLoaded = isRefreshing;
                view2.setRefreshing(isRefreshing);
                return;
            default:
                RewardsPresenter this$03 = this.presenter;
                RewardsPresenter.RewardsView view3 = this.view;
                Points it2 = (Points) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(view3, "$view");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                Logger.info("Successfully retrieved user points");
                // The same points value feeds both the count and the badge.
                view3.showCount(it2.getPoints());
                view3.showBadge(it2.getPoints());
                boolean monthlyCapReached = it2.isMonthlyCapReached();
                PointsMetadataResponse metadata = (PointsMetadataResponse) this$03.rewardFilter.getMetadata();
                Integer monthlyCap = metadata == null ? null : metadata.getMonthlyCap();
                // Throws when the filter has no metadata or no monthly cap, so no expiry or mode
                // handling happens in that case.
                Intrinsics.checkNotNull(monthlyCap);
                view3.showStatus(monthlyCapReached, monthlyCap, this$03.rewardFilter.getReferrer());

                // The expiry notice is shown when either the reminder or the rewards flag is enabled.
                ConfigModel config = this$03.remoteService.serverConfig.configHolder.getConfigModel();
                boolean reminderEnabled;
                Rewards rewards;
                Rewards.PointsExpiryReminder reminder;
                // Any missing link in the config chain counts as disabled rather than failing.
                if (config != null && (rewards = config.rewards) != null && (reminder = rewards.pointsExpiryReminder) != null) {
                    reminderEnabled = reminder.enabled;
                } else {
                    reminderEnabled = false;
                }
                boolean showExpiry;
                // Falls back to the rewards-level flag when the reminder object is missing or
                // disabled.
                if (!reminderEnabled) {
                    Rewards rewardsSettings;
                    showExpiry = config != null && (rewardsSettings = config.rewards) != null && rewardsSettings.getPointsExpiryReminderEnabled();
                } else {
                    showExpiry = true;
                }
                // Empty default that is kept unless external metadata supplies a description.
                String description = "";
                if (showExpiry) {
                    String date = it2.getPointsExpirationDate();
                    if (date != null) {
                        FormatStyle formatStyle = FormatStyle.LONG;
                        // Parses an ISO yyyy-MM-dd date and formats it in the long localized
                        // style, swapping spaces for no-break spaces so the date stays on one
                        // line; a malformed date throws here.
                        String formattedDate = DateTimeFormatter.ofLocalizedDate(formatStyle)
                                .format(DateTimeFormatter.ISO_LOCAL_DATE.parse(date))
                                .replace(' ', '\u00A0');
                        Intrinsics.checkNotNullExpressionValue(formattedDate, "toFormattedLocalisedDate(it, FormatStyle.LONG)");
                        RemoteConfigReader remoteConfigReader = this$03.remoteService;
                        ConfigModel remoteConfig = remoteConfigReader.serverConfig.configHolder.getConfigModel();
                        String htmlUrl;
                        Rewards rewardsConfig;
                        String path;
                        // A missing config, rewards block or terms path gives an empty link;
                        // otherwise the path is appended to the base URL.
                        if (remoteConfig == null || (rewardsConfig = remoteConfig.rewards) == null || (path = rewardsConfig.getTermsAndConditionsPointsUrl()) == null) {
                            htmlUrl = "";
                        } else {
                            htmlUrl = remoteConfigReader.getBaseUrl() + path;
                        }
                        view3.showPointsExpiry(formattedDate, htmlUrl);
                    }
                }
                String referrerActivity = this$03.rewardFilter.getReferrer();
                PointsMetadataResponse externalMetadata = (PointsMetadataResponse) this$03.rewardFilter.getMetadata();
                // External accounts stop in this branch, so no rewards load starts and the button
                // is not enabled.
                if (externalMetadata != null && externalMetadata.getExternal()) {
                    String authUrl = it2.getAuthUrl();
                    view3.setExternalMode(true, authUrl, referrerActivity);
                    PointsMetadataResponse descriptionMetadata = (PointsMetadataResponse) this$03.rewardFilter.getMetadata();
                    if (descriptionMetadata != null) {
                        String text = descriptionMetadata.getDescription();
                        if (text != null) {
                            description = text;
                        }
                    }
                    view3.showDescription(description);
                    // Both outcomes return; the auth URL opens only when the view asks for it.
                    if (view3.shouldOpenAuth()) {
                        view3.openAuthUrl(authUrl, referrerActivity);
                        return;
                    }
                    return;
                }
                RewardsPresenter.RewardsView rewardsView = (RewardsPresenter.RewardsView) this$03.view;
                if (rewardsView != null) {
                    rewardsView.setButtonEnabled(true);
                }
                LorriroService restClient = this$03.restClient;
                // Fetches available rewards, maps the response and its errors, switches threads,
                // flattens the list to items, keeps the in-stock ones, collects them and splits
                // them into featured and more.
                this$03.disposables.add(restClient.api.availableRewards()
                        .map(app.pelterio.ResponseMapper.REWARD_LIST)
                        .onErrorResumeNext(new ThrowableMapperFunction(restClient, 13))
                        .subscribeOn(this$03.subscribeScheduler)
                        .observeOn(this$03.observeScheduler)
                        .toObservable()
                        .flatMapIterable(ResponseMapper.REWARD_ITEM_LIST)
                        .filter(RewardItemPredicate.IS_IN_STOCK)
                        .toList()
                        .map(PelteRioMapper.REWARD_LIST)
                        .map(ResponseMapper.FEATURED_SPLIT)
                        .subscribe(new RewardsListHandler(this$03, 1), new RewardsListHandler(this$03, 2)));
                // Switches out of external mode with a null auth URL, keeping the referrer.
                view3.setExternalMode(false, null, referrerActivity);
                return;
        }
    }
}
