/*
 * Dispatches RxJava callbacks for the splash presenter, with the branch chosen by the mode passed
 * in at construction. Modes 0, 1, 3 and the default each receive a Throwable and log it. Mode 0
 * also forwards it, wrapped in a new Exception, to the error reporter. Mode 1 clears the login
 * session and rechecks navigation, mode 3 shows the error and then a login prompt, and the default
 * just rechecks navigation. Mode 2 receives a UserProfile, saves it and starts the splash timer,
 * and mode 4 ignores its value and rechecks navigation.
 */
package app.ui.callbacks;

import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;

import app.mvp.BasePresenter;
import io.reactivex.functions.Consumer;
import logging.Logger2;
import login2.UserSessionManager;

public final class EntryPresenterCallback implements Consumer {
    public final SplashPresenter presenter;
    public final int mode;

    public EntryPresenterCallback(SplashPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }


    @Override
    public final void accept(Object t) {
        switch (this.mode) {
            case 0: {
                SplashPresenter presenter = this.presenter;
                Throwable error = (Throwable) t;
                Logger2.error(error, "EntryPointManager.performCheck failed with exception");
                presenter.getErrorReporter().report(new Exception("EntryPresenter.startPresenter ", error));
                return;
            }
            case 1: {
                SplashPresenter presenter = this.presenter;
                Throwable error = (Throwable) t;
                Logger2.error(error, "Error closing account");
                presenter.getLoginManager().clearSession();
                presenter.checkNavigation();
                return;
            }
            case 2: {
                SplashPresenter presenter = this.presenter;
                UserProfile profile = (UserProfile) t;
                Logger2.info("Successfully retrieved user details");
                UserSessionManager userSessionManager = presenter.getLoginManager();
                userSessionManager.saveUserProfile(profile);
                presenter.startSplashTimer();
                return;
            }
            case 3: {
                // This branch holds the presenter as a BasePresenter because only getView is
                // needed. getView may return null, so both view calls are guarded.
                BasePresenter presenter = this.presenter;
                Throwable error = (Throwable) t;
                Logger2.error(error, "Failed to retrieve user details");
                SplashPresenter.SplashView view = (SplashPresenter.SplashView) presenter.getView();
                if (view != null) {
                    view.showError(new ResponseException(error));
                }
                // The view is fetched again rather than reusing view, so the login prompt goes to
                // whichever view is attached after showError runs.
                SplashPresenter.SplashView currentView = (SplashPresenter.SplashView) presenter.getView();
                if (currentView != null) {
                    currentView.showLoginPrompt();
                }
                return;
            }
            case 4: {
                SplashPresenter presenter = this.presenter;
                // Mode 4 never reads t, so it can serve as a callback whose value carries no data.
                presenter.checkNavigation();
                return;
            }
            default: {
                SplashPresenter presenter = this.presenter;
                Throwable error = (Throwable) t;
                Logger2.error(error, "Error setting minimum delay");
                presenter.checkNavigation();
                return;
            }
        }
    }
}
