/*
 * Small SHealth view callbacks chosen by kind: 0 logs a connection error and shows a dedicated
 * failure only for ConnectionFailureException, 1 marks the view disconnected, and any other value
 * shows loading, whatever object arrives.
 */
package app.tracker.shealth;

import com.lorriro.feature.tracker.shealth.SHealthPresenter;
import com.lorriro.fit.shealth.ConnectionFailureException;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class SHealthResultConsumer implements Consumer {
  // Selects which callback this instance runs.
  public final int kind;
  public final SHealthPresenter.SHealthView view;

  public SHealthResultConsumer(SHealthPresenter.SHealthView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override public final void accept(Object object) {
    switch (kind) {
      case 0: {
        Throwable throwable = (Throwable) object;
        if (throwable instanceof ConnectionFailureException) {
          // Other error types are only logged and show nothing on screen.
          view.showConnectionFailure((ConnectionFailureException) throwable);
        }
        Timber.e(throwable, "Error connecting to SHealth");
        return;
      }
      case 1:
        view.onDisconnected();
        return;
      default:
        view.showLoading(true);
        return;
    }
  }
}
