/*
 * Routes the results of the settings screen's reactive calls to one presenter, picking the handler
 * by the integer type given at construction. Types 0 and 1 handle a password change's new access
 * token or its error. Type 2 takes a hidden-profile flag and starts a profile update, and types 3
 * and 4 handle that update's result. Type 5 applies a loaded profile, and any other type handles
 * an error. Each handler reads the presenter's view again before every call and skips the call
 * when the view is null, so results that arrive after the view detaches are only logged.
 */
package app.profile.settings;

import com.lorriro.rest.model.auth.AccessToken;
import com.lorriro.rest.model.me.UpdateUserProfileRequest;
import com.lorriro.rest.model.me.UserProfile;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import logging.Logger2;

import io.reactivex.Single;

import io.reactivex.functions.Consumer;

public final class SettingsResultConsumer implements Consumer {
    /**
     * Selects the branch in accept and is fixed for the life of the instance, so one instance
     * handles one kind of result.
     */
    public final int type;
    public final SettingsPresenter presenter;

    public SettingsResultConsumer(SettingsPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // The cast of obj in each branch must match the type. For example, an instance built with
        // type 0 must only receive an AccessToken, or the cast throws ClassCastException.
        switch (this.type) {
            case 0: {
                SettingsPresenter presenter = this.presenter;
                AccessToken accessToken = (AccessToken) obj;
                Logger2.info("Successfully changed user password");
                // The new token is stored in the session before the view is told, so anything the
                // view does in response already sees it.
                presenter.session.setAccessToken(accessToken);
                SettingsPresenter.SettingsView settingsView = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView != null) {
                    settingsView.hideProgress();
                }
                SettingsPresenter.SettingsView settingsView2 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView2 != null) {
                    settingsView2.onPasswordChanged();
                }
                return;
            }
            case 1: {
                SettingsPresenter presenter = this.presenter;
                Throwable throwable = (Throwable) obj;
                Logger2.error(throwable, "Failed to change user password");
                SettingsPresenter.SettingsView settingsView3 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView3 != null) {
                    settingsView3.hideProgress();
                }
                SettingsPresenter.SettingsView settingsView4 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView4 != null) {
                    settingsView4.showError(throwable);
                }
                return;
            }
            case 2: {
                SettingsPresenter presenter = this.presenter;
                boolean booleanValue = (Boolean) obj;
                // The request sets only the hidden flag; for example, obj true yields a request
                // built with withIsHidden(true).
                UpdateUserProfileRequest updateUserProfileRequest = new UpdateUserProfileRequest();
                updateUserProfileRequest.withIsHidden(booleanValue);
                SettingsPresenter.SettingsView settingsView5 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView5 != null) {
                    settingsView5.showProgress();
                }
                // The service call runs on the presenter's subscribe scheduler and delivers on its
                // observe scheduler, where the type 3 and 4 handlers then update the view.
                Single update = presenter.service.updateUserProfile(updateUserProfileRequest)
                        .subscribeOn(presenter.subscribeScheduler)
                        .observeOn(presenter.observeScheduler);
                // The update's outcome comes back into this same class: success goes to a type-3
                // instance and failure to a type-4 instance.
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(new SettingsResultConsumer(presenter, 3), new SettingsResultConsumer(presenter, 4));
                update.subscribe(consumerSingleObserver);
                // Adding the observer to the presenter's disposables lets the presenter dispose
                // the pending update together with its other subscriptions.
                presenter.disposables.add(consumerSingleObserver);
                return;
            }
            case 3: {
                SettingsPresenter presenter = this.presenter;
                Logger2.info("Successfully updated privacy settings");
                SettingsPresenter.SettingsView settingsView6 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView6 != null) {
                    settingsView6.hideProgress();
                }
                SettingsPresenter.SettingsView settingsView7 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView7 != null) {
                    settingsView7.onPrivacyUpdated();
                }
                return;
            }
            case 4: {
                SettingsPresenter presenter = this.presenter;
                Throwable throwable = (Throwable) obj;
                Logger2.error(throwable, "Failed to change privacy settings");
                SettingsPresenter.SettingsView settingsView8 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView8 != null) {
                    settingsView8.hideProgress();
                }
                SettingsPresenter.SettingsView settingsView9 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView9 != null) {
                    settingsView9.showError(throwable);
                }
                return;
            }
            case 5: {
                SettingsPresenter presenter = this.presenter;
                UserProfile profile = (UserProfile) obj;
                Logger2.info("Successfully got profile details");
                SettingsPresenter.SettingsView settingsView10 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView10 != null) {
                    // The switch is set from the profile's hidden flag before the progress
                    // indicator is hidden.
                    settingsView10.setSwitchState(profile.isHidden());
                }
                SettingsPresenter.SettingsView settingsView11 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView11 != null) {
                    settingsView11.hideProgress();
                }
                return;
            }
            // Any type other than 0 to 5 lands here and treats obj as a Throwable; for example,
            // type 6 logs the same privacy-settings message as type 4.
            default: {
                SettingsPresenter presenter = this.presenter;
                Throwable throwable = (Throwable) obj;
                Logger2.error(throwable, "Failed to change privacy settings");
                SettingsPresenter.SettingsView settingsView12 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView12 != null) {
                    settingsView12.hideProgress();
                }
                SettingsPresenter.SettingsView settingsView13 = (SettingsPresenter.SettingsView) presenter.view;
                if (settingsView13 != null) {
                    settingsView13.showError(throwable);
                }
                return;
            }
        }
    }
}
