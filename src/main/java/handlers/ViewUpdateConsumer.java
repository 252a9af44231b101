/*
 * Reacts to stream emissions on the home screen by scrolling, refreshing or opening the rewards
 * FAQ, with $id picking the action, and every branch ignores the emitted value itself. Each branch
 * works on the HomePresenter and its View passed in at construction.
 */
package handlers;

import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.remoteconfig.lorriro.Rewards;

import java.util.List;

import app.config.RemoteConfigReader;

import io.reactivex.functions.Consumer;

public final class ViewUpdateConsumer implements Consumer {

    public final HomePresenter presenter;
    public final HomePresenter.View view;

    // Selects which view update accept() performs.
    public final int $id;

    /**
     * This constructor takes the view first and always selects the FAQ branch, while the other
     * constructor takes the presenter first along with an explicit id.
     */
    public ViewUpdateConsumer(HomePresenter.View view, HomePresenter presenter) {
        this.$id = 2;
        this.view = view;
        this.presenter = presenter;
    }

    public ViewUpdateConsumer(HomePresenter presenter, HomePresenter.View view, int $id) {
        this.$id = $id;
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.$id) {
            case 0:
                HomePresenter scrollPresenter = this.presenter;
                HomePresenter.View scrollView = this.view;
                List list = scrollPresenter.components;
                // indexOf returns -1 when no ScrollTarget is in the components list, and that -1
                // is passed to the view as it is.
                scrollView.scrollToPosition(list.indexOf(HomeComponent.ScrollTarget.INSTANCE));
                return;
            case 1:
                HomePresenter refreshPresenter = this.presenter;
                HomePresenter.View refreshView = this.view;
                refreshPresenter.refresh(refreshView);
                return;
            default:
                HomePresenter.View faqView = this.view;
                HomePresenter faqPresenter = this.presenter;
                String faqPath = null;
                // The FAQ link joins the base URL and the path with no separator, so a base of
                // "b/" and a path of "faq" give "b/faq".
                String baseUrl = faqPresenter.remoteConfigReader.getBaseUrl();
                RemoteConfigReader remoteConfigReader = faqPresenter.remoteConfigReader;
                ConfigModel configModel = remoteConfigReader.serverConfig.configHolder.getConfigModel();
                // A missing config model or rewards section leaves the path null.
                if (configModel != null) {
                    Rewards rewards = configModel.rewards;
                    if (rewards != null) {
                        faqPath = rewards.getFaqUrl();
                    }
                }
                // Nothing is opened when the path or the base URL is missing.
                if (baseUrl != null && faqPath != null) {
                    faqView.openRewardsFaq(baseUrl + faqPath);
                }
                return;
        }
    }
}
