/*
 * Handles errors without state by using branch to pick one Logger2 call. The call can log the
 * throwable with logError or logException, log it with a fixed message through logFailure, or log
 * only a fixed message that ignores the throwable. The static block creates instances 0 to 26
 * once, and the class reuses them. INSTANCE and LOG_ERROR duplicate the behaviour of branches 1
 * and 0.
 */
package app.challenge;

import logging.Logger2;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    // Selects which message this instance logs.
    public final int branch;
    /**
     * Each ERROR_HANDLER_n gets branch n in the static block below. Several numbers behave alike:
     * 0, 2, 4, 19 and 22 all call logError with the throwable.
     */
    public static final ErrorLogConsumer ERROR_HANDLER_0;
    public static final ErrorLogConsumer ERROR_HANDLER_1;
    public static final ErrorLogConsumer ERROR_HANDLER_2;
    public static final ErrorLogConsumer ERROR_HANDLER_3;
    public static final ErrorLogConsumer ERROR_HANDLER_4;
    public static final ErrorLogConsumer ERROR_HANDLER_5;
    public static final ErrorLogConsumer ERROR_HANDLER_6;
    public static final ErrorLogConsumer ERROR_HANDLER_7;
    public static final ErrorLogConsumer ERROR_HANDLER_8;
    public static final ErrorLogConsumer ERROR_HANDLER_9;
    public static final ErrorLogConsumer ERROR_HANDLER_10;
    public static final ErrorLogConsumer ERROR_HANDLER_11;
    public static final ErrorLogConsumer ERROR_HANDLER_12;
    public static final ErrorLogConsumer ERROR_HANDLER_13;
    public static final ErrorLogConsumer ERROR_HANDLER_14;
    public static final ErrorLogConsumer ERROR_HANDLER_15;
    public static final ErrorLogConsumer ERROR_HANDLER_16;
    public static final ErrorLogConsumer ERROR_HANDLER_17;
    public static final ErrorLogConsumer ERROR_HANDLER_18;
    public static final ErrorLogConsumer ERROR_HANDLER_19;
    public static final ErrorLogConsumer ERROR_HANDLER_20;
    public static final ErrorLogConsumer ERROR_HANDLER_21;
    public static final ErrorLogConsumer ERROR_HANDLER_22;
    public static final ErrorLogConsumer ERROR_HANDLER_23;
    public static final ErrorLogConsumer ERROR_HANDLER_24;
    public static final ErrorLogConsumer ERROR_HANDLER_25;
    public static final ErrorLogConsumer ERROR_HANDLER_26;
    // Logs the throwable as an exception (the branch of ERROR_HANDLER_1).
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer(1);
    // Logs the throwable as an error (the branch of ERROR_HANDLER_0).
    public static final ErrorLogConsumer LOG_ERROR = new ErrorLogConsumer(0);
    @Override
    public final void accept(Object obj) {
        // Cases that pass obj cast it to Throwable, so another type fails with ClassCastException.
        // Cases 15, 21 and 23 never read obj.
        switch (branch){
            case 0:
                Logger2.logError((Throwable)obj);
                return;
            case 1:
                Logger2.logException((Throwable)obj);
                return;
            case 2:
                Logger2.logError((Throwable)obj);
                return;
            case 3:
                Logger2.logFailure((Throwable)obj, "Error on deleting post");
                return;
            case 4:
                Logger2.logError((Throwable)obj);
                return;
            case 5:
                Logger2.logException((Throwable)obj);
                return;
            case 6:
                Logger2.logException((Throwable)obj);
                return;
            case 7:
                Logger2.logException((Throwable)obj);
                return;
            case 8:
                Logger2.logException((Throwable)obj);
                return;
            case 9:
                Logger2.logException((Throwable)obj);
                return;
            case 10:
                Logger2.logException((Throwable)obj);
                return;
            case 11:
                Logger2.logException((Throwable)obj);
                return;
            case 12:
                Logger2.logFailure((Throwable)obj, "Error connecting or revoking connection");
                return;
            case 13:
                Logger2.logFailure((Throwable)obj, "Error skipping");
                return;
            case 14:
                Logger2.logException((Throwable)obj);
                return;
            case 15:
                // Logs at info level and without the throwable, so the cause of the failure is not
                // recorded.
                Logger2.logInfo("Failed to pause SHealth sync");
                return;
            case 16:
                Logger2.logFailure((Throwable)obj, "Failed to pause device tracker");
                return;
            case 17:
                Logger2.logException((Throwable)obj);
                return;
            case 18:
                Logger2.logException((Throwable)obj);
                return;
            case 19:
                Logger2.logError((Throwable)obj);
                return;
            case 20:
                Logger2.logException((Throwable)obj);
                return;
            case 21:
                // Only the message is logged, and the throwable's details are dropped, as in case
                // 23.
                Logger2.logErrorMessage("Error getting widget");
                return;
            case 22:
                Logger2.logError((Throwable)obj);
                return;
            case 23:
                Logger2.logErrorMessage("Error during expandCollapse");
                return;
            case 24:
                Logger2.logException((Throwable)obj);
                return;
            case 25:
                Logger2.logException((Throwable)obj);
                return;
            // Catches 26 and every other value outside 0 to 25, including negatives; for example,
            // 40 also logs the button-state failure.
            default:
                Logger2.logFailure((Throwable)obj, "Failed to change button state");
                return;
        }
    }
    static {
        // Static initializers run in source order, so INSTANCE and LOG_ERROR already exist when
        // this block starts, and all 29 instances are built before the class finishes
        // initializing.
        ERROR_HANDLER_0 = new ErrorLogConsumer(0);
        ERROR_HANDLER_1 = new ErrorLogConsumer(1);
        ERROR_HANDLER_2 = new ErrorLogConsumer(2);
        ERROR_HANDLER_3 = new ErrorLogConsumer(3);
        ERROR_HANDLER_4 = new ErrorLogConsumer(4);
        ERROR_HANDLER_5 = new ErrorLogConsumer(5);
        ERROR_HANDLER_6 = new ErrorLogConsumer(6);
        ERROR_HANDLER_7 = new ErrorLogConsumer(7);
        ERROR_HANDLER_8 = new ErrorLogConsumer(8);
        ERROR_HANDLER_9 = new ErrorLogConsumer(9);
        ERROR_HANDLER_10 = new ErrorLogConsumer(10);
        ERROR_HANDLER_11 = new ErrorLogConsumer(11);
        ERROR_HANDLER_12 = new ErrorLogConsumer(12);
        ERROR_HANDLER_13 = new ErrorLogConsumer(13);
        ERROR_HANDLER_14 = new ErrorLogConsumer(14);
        ERROR_HANDLER_15 = new ErrorLogConsumer(15);
        ERROR_HANDLER_16 = new ErrorLogConsumer(16);
        ERROR_HANDLER_17 = new ErrorLogConsumer(17);
        ERROR_HANDLER_18 = new ErrorLogConsumer(18);
        ERROR_HANDLER_19 = new ErrorLogConsumer(19);
        ERROR_HANDLER_20 = new ErrorLogConsumer(20);
        ERROR_HANDLER_21 = new ErrorLogConsumer(21);
        ERROR_HANDLER_22 = new ErrorLogConsumer(22);
        ERROR_HANDLER_23 = new ErrorLogConsumer(23);
        ERROR_HANDLER_24 = new ErrorLogConsumer(24);
        ERROR_HANDLER_25 = new ErrorLogConsumer(25);
        ERROR_HANDLER_26 = new ErrorLogConsumer(26);
    }
    /**
     * Any int is accepted, and values outside 0 to 25 behave like 26.
     */
    public ErrorLogConsumer(int n) {
        super();
        this.branch = n;
    }
}
