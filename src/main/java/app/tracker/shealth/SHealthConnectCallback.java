/*
 * Handles SHealth connection results for SHealthPresenter, chosen by kind. Kind 0 receives whether
 * the connection succeeded. On success it requests permissions and chains further work whose
 * results reach new instances of kind 2 for success and kind 3 for failure. Kind 1 logs and shows
 * an error from confirming the connection. Kind 3 shows an IllegalStateException as SHealth not
 * initialised and any other error as a general error.
 */
package app.tracker.shealth;

import com.lorriro.feature.tracker.shealth.SHealthPresenter;
import com.lorriro.rest.ResponseException;

import app.ui.listener.PredicateFilter;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import auth.challenge.MappingFunction;



import io.reactivex.internal.functions.Functions;


import timber.log.Timber;

public final class SHealthConnectCallback implements Consumer {
  // Selects which callback this instance runs.
  public final int kind;
  public final SHealthPresenter.SHealthView view;
  public final SHealthPresenter presenter;

  /**
   * The two-argument constructor always builds the kind 1 error handler.
   */
  public SHealthConnectCallback(SHealthPresenter.SHealthView view, SHealthPresenter presenter) {
    this.kind = 1;
    this.view = view;
    this.presenter = presenter;
  }

  public SHealthConnectCallback(SHealthPresenter presenter, SHealthPresenter.SHealthView view, int kind) {
    this.kind = kind;
    this.presenter = presenter;
    this.view = view;
  }

  @Override public final void accept(Object object) {
    switch (kind) {
      case 0: {
        Boolean isConnected = (Boolean) object;
        // This flag is set before the result is checked, so a later IllegalStateException in kind
        // 3 counts as a disconnect.
        presenter.connectionAttempted = true;
        if (isConnected) {
          Observable permissions = view.requestPermissions().subscribeOn(presenter.mainScheduler).observeOn(presenter.mainScheduler);
          SHealthResultConsumer loadingConsumer = new SHealthResultConsumer(view, 2);
          Consumer onNext = Functions.notificationOnNext(loadingConsumer);
          Consumer<Throwable> onError = Functions.notificationOnError(loadingConsumer);
          Action onComplete = Functions.notificationOnComplete(loadingConsumer);
          Action emptyAction = Functions.EMPTY_ACTION;
          // Every notification from the permission request, including errors and completion, goes
          // to a kind 2 SHealthResultConsumer, which turns on the loading indicator.
          Observable connected = permissions.doOnNext(onNext).doOnError(onError).doOnComplete(onComplete)
                  .flatMap(new MappingFunction(presenter, view), false, Integer.MAX_VALUE);
          PredicateFilter filter = new PredicateFilter(view);
          // Results pass PredicateFilter, are mapped after moving to the background scheduler, and
          // are delivered on the main scheduler to kinds 2 and 3.
          Disposable disposable = connected.filter(filter).subscribeOn(presenter.backgroundScheduler)
                  .observeOn(presenter.backgroundScheduler)
                  .flatMap(new app.ui.MappingFunction(presenter), false, Integer.MAX_VALUE)
                  .subscribeOn(presenter.mainScheduler)
                  .observeOn(presenter.mainScheduler)
                  .subscribe(new SHealthConnectCallback(presenter, view, 2), new SHealthConnectCallback(presenter, view, 3),
                          emptyAction, Functions.emptyConsumer());
          // The subscription is kept with the presenter's other disposables.
          presenter.getDisposables().add(disposable);
        }
        return;
      }
      case 1: {
        Throwable throwable = (Throwable) object;
        Timber.e(throwable, "Error confirming connection");
        view.showError(new ResponseException(throwable));
        presenter.analyticsLogger.report(throwable);
        return;
      }
      case 2: {
        presenter.connectionAttempted = true;
        Timber.i("Successfully connected to SHealth");
        presenter.sHealthSyncScheduler.onConnectionChanged(true);
        // The timestamp is written only on the first success, so later successes keep the earliest
        // time.
        if (presenter.firstConnectionTime.get() == null) {
          presenter.firstConnectionTime.set(System.currentTimeMillis());
        }
        view.onConnected();
        return;
      }
      default: {
        Throwable throwable = (Throwable) object;
        Timber.e(throwable, "Error requesting permissions");
        presenter.analyticsLogger.report(throwable);
        // An IllegalStateException marks the view disconnected only after a connection attempt.
        // Loading is switched off in every case.
        if (presenter.connectionAttempted && throwable instanceof IllegalStateException) {
          view.onDisconnected();
        }
        view.showLoading(false);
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
