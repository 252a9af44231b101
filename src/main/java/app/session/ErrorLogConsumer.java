/*
 * Logs a Throwable delivered to an RxJava Consumer through Timber, with the level and message
 * chosen by an int code fixed at construction. Shared instances for codes 0 to 23 sit in static
 * fields. Most codes log the bare throwable at error level; a few add a fixed message, log at
 * debug level, or do not log at all.
 */
package app.session;

import com.lorriro.ui.plans.ForbiddenPlanActivity;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class ErrorLogConsumer implements Consumer {
  /**
   * One instance per code 0 to 23; code is final, so each instance can be shared across
   * subscriptions.
   */
  public static final ErrorLogConsumer LOGGER_0 = new ErrorLogConsumer(0);

  public static final ErrorLogConsumer LOGGER_1 = new ErrorLogConsumer(1);

  public static final ErrorLogConsumer LOGGER_10 = new ErrorLogConsumer(10);

  public static final ErrorLogConsumer LOGGER_11 = new ErrorLogConsumer(11);

  public static final ErrorLogConsumer LOGGER_12 = new ErrorLogConsumer(12);

  public static final ErrorLogConsumer LOGGER_13 = new ErrorLogConsumer(13);

  public static final ErrorLogConsumer LOGGER_14 = new ErrorLogConsumer(14);

  public static final ErrorLogConsumer LOGGER_15 = new ErrorLogConsumer(15);

  public static final ErrorLogConsumer LOGGER_16 = new ErrorLogConsumer(16);

  public static final ErrorLogConsumer LOGGER_17 = new ErrorLogConsumer(17);

  public static final ErrorLogConsumer LOGGER_18 = new ErrorLogConsumer(18);

  public static final ErrorLogConsumer LOGGER_19 = new ErrorLogConsumer(19);

  public static final ErrorLogConsumer LOGGER_2 = new ErrorLogConsumer(2);

  public static final ErrorLogConsumer LOGGER_20 = new ErrorLogConsumer(20);

  public static final ErrorLogConsumer LOGGER_21 = new ErrorLogConsumer(21);

  public static final ErrorLogConsumer LOGGER_22 = new ErrorLogConsumer(22);

  public static final ErrorLogConsumer LOGGER_23 = new ErrorLogConsumer(23);

  public static final ErrorLogConsumer LOGGER_3 = new ErrorLogConsumer(3);

  public static final ErrorLogConsumer LOGGER_4 = new ErrorLogConsumer(4);

  public static final ErrorLogConsumer LOGGER_5 = new ErrorLogConsumer(5);

  public static final ErrorLogConsumer LOGGER_6 = new ErrorLogConsumer(6);

  public static final ErrorLogConsumer LOGGER_7 = new ErrorLogConsumer(7);

  public static final ErrorLogConsumer LOGGER_8 = new ErrorLogConsumer(8);

  public static final ErrorLogConsumer LOGGER_9 = new ErrorLogConsumer(9);

  // Code 17: the user points could not be loaded and the cached value is used.
  public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer(17);

  /**
   * Selects the branch in accept; values outside 0 to 23 behave like the default branch.
   */
  public final int code;

  public ErrorLogConsumer(int code) {
    this.code = code;
  }

  /**
   * Every branch casts obj to Throwable, so passing any other type throws ClassCastException.
   */
  @Override
  public final void accept(Object obj) {
    // Codes not listed fall to default, and code 23 breaks out of the switch. Both end in the same
    // Timber.e call.
    switch (code) {
      default:
        Timber.e((Throwable) obj);
        return;
      case 0:
        Timber.e((Throwable)obj);
        return;
      case 1:
        Timber.e((Throwable)obj);
        return;
      case 2:
        Timber.e((Throwable)obj);
        return;
      case 3:
        Timber.e((Throwable)obj);
        return;
      case 4:
        Timber.e((Throwable)obj);
        return;
      case 5:
        Throwable th = (Throwable)obj;
        // Codes 5, 6, 17, 20 and 21 pass the throwable together with a fixed message, so the stack
        // trace is kept alongside the text.
        Timber.e(th, "Error disconnecting");
        return;
      case 6:
        Throwable th2 = (Throwable)obj;
        Timber.e(th2, "Error going back");
        return;
      case 7:
        Throwable th3 = (Throwable)obj;
        // The throwable reaches Timber.e only as text concatenated into the message.
        Timber.e("Error on loading config: " + th3);
        return;
      case 8:
        Timber.e((Throwable)obj);
        return;
      case 9:
        Timber.e((Throwable)obj);
        return;
      case 10:
        // Codes 10, 13, 14 and 18 log at debug level instead of error.
        Timber.d((Throwable)obj);
        return;
      case 11:
        Timber.e((Throwable)obj);
        return;
      case 12:
        Timber.e((Throwable)obj);
        return;
      case 13:
        Timber.d((Throwable)obj);
        return;
      case 14:
        Timber.d((Throwable)obj);
        return;
      case 15:
        Timber.e((Throwable)obj);
        return;
      case 16:
        Throwable th4 = (Throwable)obj;
        Timber.e("Error selecting reward");
        return;
      case 17:
        Throwable th5 = (Throwable)obj;
        Timber.e(th5, "Failed to retrieve user points, using cached value");
        return;
      case 18:
        Timber.d((Throwable)obj);
        return;
      case 19:
        Timber.e((Throwable)obj);
        return;
      case 20:
        Throwable th6 = (Throwable)obj;
        int i = ForbiddenPlanActivity.REQUEST_CODE;
        Timber.e(th6, "Failed to retrieve focus list");
        return;
      case 21:
        Throwable th7 = (Throwable)obj;
        Timber.e(th7, "onExplanationCardDismissed: Failed to save to server");
        return;
      case 22:
        Throwable th8 = (Throwable)obj;
        try {
          // Code 22 logs nothing: it blocks the calling thread for 200 ms and returns.
          Thread.sleep(200);
        } catch (InterruptedException e) {
          // Writing throw here lets the compiler treat the branch as ended; sneakyThrow rethrows
          // the InterruptedException itself and never returns.
          throw sneakyThrow(e);
        }
        return;
      case 23:
        break;
    }
    Timber.e((Throwable)obj);
  }

  /** Logs the throwable the way accept does for this code. */
  public final void report(Throwable throwable) {
    // Typed entry point for callers holding a Throwable; all the branching stays in accept.
    accept(throwable);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original exception is thrown unchanged while
    // callers need no throws clause.
    throw (T) thrown;
  }
}
