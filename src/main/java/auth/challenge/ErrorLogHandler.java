/*
 * Logs errors reported by Rx streams: each instance keeps a fixed index, and accept switches on
 * that index to choose one Logger2 call. Shared instances are built once as static constants and
 * handed out as Consumer callbacks, some of them under more than one name, so one object can serve
 * any number of subscriptions. The index alone decides the log level and whether a fixed message
 * goes with the throwable. An instance holds no other state, so using it from several streams at
 * once shares nothing that changes.
 */
package auth.challenge;

import io.reactivex.functions.Consumer;

import logging.Logger2;

public final class ErrorLogHandler implements Consumer {
    /**
     * Set at construction and never changed, so an instance always logs the same way. Two
     * instances with the same index behave alike even though they are different objects.
     */
    public final int index;
    /**
     * Each constant has its index in its name and is created during class initialisation. No
     * constant is declared for 22, so the case 22 branch runs only for an instance built directly
     * with new ErrorLogHandler(22).
     */
    public static final ErrorLogHandler HANDLER_0 = new ErrorLogHandler(0);
    public static final ErrorLogHandler HANDLER_1 = new ErrorLogHandler(1);
    public static final ErrorLogHandler HANDLER_2 = new ErrorLogHandler(2);
    public static final ErrorLogHandler HANDLER_3 = new ErrorLogHandler(3);
    public static final ErrorLogHandler HANDLER_4 = new ErrorLogHandler(4);
    public static final ErrorLogHandler HANDLER_5 = new ErrorLogHandler(5);
    public static final ErrorLogHandler HANDLER_6 = new ErrorLogHandler(6);
    public static final ErrorLogHandler HANDLER_7 = new ErrorLogHandler(7);
    public static final ErrorLogHandler HANDLER_8 = new ErrorLogHandler(8);
    public static final ErrorLogHandler HANDLER_9 = new ErrorLogHandler(9);
    public static final ErrorLogHandler HANDLER_10 = new ErrorLogHandler(10);
    public static final ErrorLogHandler HANDLER_11 = new ErrorLogHandler(11);
    public static final ErrorLogHandler HANDLER_12 = new ErrorLogHandler(12);
    public static final ErrorLogHandler HANDLER_13 = new ErrorLogHandler(13);
    public static final ErrorLogHandler HANDLER_14 = new ErrorLogHandler(14);
    public static final ErrorLogHandler HANDLER_15 = new ErrorLogHandler(15);
    public static final ErrorLogHandler HANDLER_16 = new ErrorLogHandler(16);
    public static final ErrorLogHandler HANDLER_17 = new ErrorLogHandler(17);
    public static final ErrorLogHandler HANDLER_18 = new ErrorLogHandler(18);
    public static final ErrorLogHandler HANDLER_19 = new ErrorLogHandler(19);
    public static final ErrorLogHandler HANDLER_20 = new ErrorLogHandler(20);
    public static final ErrorLogHandler HANDLER_21 = new ErrorLogHandler(21);
    public static final ErrorLogHandler HANDLER_23 = new ErrorLogHandler(23);
    public static final ErrorLogHandler HANDLER_24 = new ErrorLogHandler(24);
    public static final ErrorLogHandler HANDLER_25 = new ErrorLogHandler(25);
    public static final ErrorLogHandler HANDLER_26 = new ErrorLogHandler(26);
    public static final ErrorLogHandler HANDLER_27 = new ErrorLogHandler(27);
    public static final ErrorLogHandler HANDLER_28 = new ErrorLogHandler(28);
    public static final ErrorLogHandler HANDLER_29 = new ErrorLogHandler(29);
    // Indexes outside 0..28 log the throwable alone (the default branch).
    public static final ErrorLogHandler PENDING_ERROR = new ErrorLogHandler(30);
    public static final ErrorLogHandler QUIZ_PROMPT_ERROR = new ErrorLogHandler(31);
    public static final ErrorLogHandler STICKY_CLOSE_ERROR = new ErrorLogHandler(32);
    public static final ErrorLogHandler REWARDS_CLICK_ERROR = new ErrorLogHandler(33);
    public static final ErrorLogHandler WEEKLY_HISTORY_ERROR = new ErrorLogHandler(34);
    // Names the challenge screens use for the handlers above.
    public static final ErrorLogHandler INSTANCE = HANDLER_5;
    /**
     * INSTANCE and the fields from here down are extra references, not new objects. INSTANCE is
     * the same object as HANDLER_5 and LOG_ERROR is HANDLER_6. ERROR_LOGGER, JOIN_ERROR,
     * LEAVE_RESULT_ERROR and TILE_ERROR are all HANDLER_7, so each logs exactly as its target does
     * and == between them is true.
     */
    public static final ErrorLogHandler LOG_ERROR = HANDLER_6;
    public static final ErrorLogHandler ERROR_LOGGER = HANDLER_7;
    public static final ErrorLogHandler JOIN_ERROR = HANDLER_7;
    public static final ErrorLogHandler LEAVE_RESULT_ERROR = HANDLER_7;
    public static final ErrorLogHandler TILE_ERROR = HANDLER_7;

    /**
     * The constructor is public, so other instances can be made. Any index without a case of its
     * own, negative ones included, goes to the default branch.
     */
    public ErrorLogHandler(int index) {
        this.index = index;
    }

    /**
     * Every branch casts obj to Throwable, so a value of any other type throws ClassCastException
     * before anything is logged. This holds even in the branches that never read the value.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                Logger2.error((Throwable) obj, "Error joining team");
                break;
            case 1:
                // Cases 1, 4 and 6 cast the value but pass only their fixed message to Logger2, so
                // the throwable's own message and stack trace are not part of that log line.
                Throwable throwable = (Throwable) obj;
                Logger2.error("Error getting challenge (refresh)");
                break;
            case 2:
                Logger2.error((Throwable) obj, "Error sharing challenge");
                break;
            case 3:
                Logger2.error((Throwable) obj, "Error going to connect tracker");
                break;
            case 4:
                Throwable throwable2 = (Throwable) obj;
                Logger2.error("Error in goToChooseTeam");
                break;
            case 5:
                Logger2.error((Throwable) obj, "Error on retry load");
                break;
            case 6:
                Throwable throwable3 = (Throwable) obj;
                Logger2.error("Error selecting addComment");
                break;
            case 7:
                Logger2.error((Throwable) obj);
                break;
            case 8:
                Logger2.error((Throwable) obj);
                break;
            case 9:
                Logger2.error((Throwable) obj);
                break;
            case 10:
                Logger2.error((Throwable) obj);
                break;
            case 11:
                Logger2.error((Throwable) obj);
                break;
            case 12:
                Logger2.error((Throwable) obj);
                break;
            case 13:
                // Cases 13, 16, 22 and 23 log at warn level; every other case logs at error.
                Logger2.warn((Throwable) obj);
                break;
            case 14:
                Logger2.error((Throwable) obj);
                break;
            case 15:
                Logger2.error((Throwable) obj);
                break;
            case 16:
                Logger2.warn((Throwable) obj);
                break;
            case 17:
                Logger2.error((Throwable) obj);
                break;
            case 18:
                Logger2.error((Throwable) obj);
                break;
            case 19:
                // Among indexes 7 to 28 this is the only case that adds a fixed message to the
                // throwable.
                Logger2.error((Throwable) obj, "Error getting article URL");
                break;
            case 20:
                Logger2.error((Throwable) obj);
                break;
            case 21:
                Logger2.error((Throwable) obj);
                break;
            case 22:
                Logger2.warn((Throwable) obj);
                break;
            case 23:
                Logger2.warn((Throwable) obj);
                break;
            case 24:
                Logger2.error((Throwable) obj);
                break;
            case 25:
                Logger2.error((Throwable) obj);
                break;
            case 26:
                Logger2.error((Throwable) obj);
                break;
            case 27:
                Logger2.error((Throwable) obj);
                break;
            case 28:
                Logger2.error((Throwable) obj);
                break;
            default:
                Logger2.error((Throwable) obj);
                break;
        }
    }
}
