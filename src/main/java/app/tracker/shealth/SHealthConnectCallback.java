package app.tracker.shealth;

import com.lorriro.feature.tracker.shealth.SHealthPresenter;
import com.lorriro.rest.ResponseException;

import app.ui.listener.PredicateFilter;

import lk.Observable;

import ok.Disposable;

import pk.Action;
import pk.Consumer;

import auth.challenge.ConnectionMappingFunction;

import app.ui.PresenterMappingFunction;

import rk.Functions;

import wk.i_2;

import xm.Timber;

/**
 * Kind 0 handles the connection result, 1 a failed confirmation, 2 a successful permission flow,
 * and any other value a failed permission flow. The two-argument constructor always uses 1.
 */
public final class SHealthConnectCallback implements Consumer {
  // Selects which callback this instance runs.
  public final int kind;
  public final SHealthPresenter.View view;
  public final SHealthPresenter presenter;

  public SHealthConnectCallback(SHealthPresenter.View view, SHealthPresenter presenter) {
    this.kind = 1;
    this.view = view;
    this.presenter = presenter;
  }

  public SHealthConnectCallback(SHealthPresenter presenter, SHealthPresenter.View view, int kind) {
    this.kind = kind;
    this.presenter = presenter;
    this.view = view;
  }

  @Override public final void accept(Object object) {
    switch (kind) {
      case 0: {
        Boolean isConnected = (Boolean) object;
        // This is set before the result is checked. Later permission errors can then tell that a
        // connection was tried, even when it returned false.
        presenter.connectionAttempted = true;
        // A false result ends here, and no permissions are requested.
        if (isConnected) {
          Observable permissions = view.requestPermissions().y(presenter.mainScheduler).u(presenter.mainScheduler);
          SHealthResultConsumer loadingConsumer = new SHealthResultConsumer(view, 2);
          Functions.k_2 onNext = new Functions.k_2<>(loadingConsumer);
          Functions.j_2 onError = new Functions.j_2<>(loadingConsumer);
          Functions.i_2 onComplete = new Functions.i_2<>(loadingConsumer);
          Action emptyAction = Functions.c;
          Observable connected = permissions.k(onNext, onError, onComplete, emptyAction)
                  .n(new ConnectionMappingFunction(presenter, view), false, Integer.MAX_VALUE);
          PredicateFilter filter = new PredicateFilter(view);
          Disposable disposable = new i_2<>(connected, filter).y(presenter.backgroundScheduler)
                  .u(presenter.backgroundScheduler)
                  .n(new PresenterMappingFunction(presenter), false, Integer.MAX_VALUE)
                  .y(presenter.mainScheduler)
                  .u(presenter.mainScheduler)
                  .w(new SHealthConnectCallback(presenter, view, 2), new SHealthConnectCallback(presenter, view, 3),
                          emptyAction, Functions.d);
          presenter.disposables.b(disposable);
        }
        return;
      }
      case 1: {
        Throwable throwable = (Throwable) object;
        Timber.e(throwable, "Error confirming connection");
        view.showError(new ResponseException(throwable));
        presenter.analyticsLogger.logError(throwable);
        return;
      }
      case 2: {
        presenter.connectionAttempted = true;
        Timber.g("Successfully connected to SHealth");
        presenter.connectedPreference.set(true);
        // The first connection time is written once and is never overwritten by later connections.
        if (presenter.firstConnectionTime.get() == null) {
          presenter.firstConnectionTime.set(System.currentTimeMillis());
        }
        view.onConnected();
        return;
      }
      default: {
        Throwable throwable = (Throwable) object;
        Timber.e(throwable, "Error requesting permissions");
        presenter.analyticsLogger.logError(throwable);
        // Only an IllegalStateException that follows a connection attempt counts as a disconnect.
        if (presenter.connectionAttempted && throwable instanceof IllegalStateException) {
          view.onDisconnected();
        }
        // Loading is hidden on every failure before the error is shown.
        view.showLoading(false);
        // An IllegalStateException is reported as SHealth not being initialised. Any other error
        // shows the generic error.
        if (throwable instanceof IllegalStateException) {
          view.showSHealthError(SHealthPresenter.SHealthError.SHEALTH_NOT_INITIALISED);
        } else {
          view.showError(new ResponseException(throwable));
        }
        return;
      }
    }
  }
}
