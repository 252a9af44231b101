/*
 * Shared logging handlers for Rx streams, each a preset instance whose mode selects one Timber
 * call. Most modes log the received Throwable at error level, and some add a fixed message. Modes
 * 7, 8, 10, 27 and 28 log at warning level, and modes 21, 23 and the default log only a fixed
 * text. Callers pass these constants as the error consumer of subscribe, as
 * ChallengeActionConsumer2 does with LOG_LEAVE_CHALLENGE_ERROR.
 */
package app.challenge;

import com.lorriro.ui.settings.HelpAndSupportActivity;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class ErrorLogConsumer2 implements Consumer {

    /**
     * There is one constant for each mode from 0 to 29. The constructor is public, so other mode
     * values can be built, and they go to the default branch.
     */
    public static final ErrorLogConsumer2 LOG_ERROR = new ErrorLogConsumer2(0);
    public static final ErrorLogConsumer2 LOG_LEAVE_CHALLENGE_ERROR = new ErrorLogConsumer2(1);
    public static final ErrorLogConsumer2 LOG_ERROR_CHALLENGE_WATCH = new ErrorLogConsumer2(2);
    public static final ErrorLogConsumer2 LOG_ERROR_CHALLENGE_EVENTS = new ErrorLogConsumer2(3);
    public static final ErrorLogConsumer2 LOG_ERROR_CHALLENGE_TRACK = new ErrorLogConsumer2(4);
    /**
     * Behaves the same as LOG_LEAVE_CHALLENGE_ERROR: modes 1 and 5 write the same message at the
     * same level.
     */
    public static final ErrorLogConsumer2 LOG_LEAVE_CHALLENGE_FAILED = new ErrorLogConsumer2(5);
    public static final ErrorLogConsumer2 LOG_ERROR_SIX = new ErrorLogConsumer2(6);
    public static final ErrorLogConsumer2 LOG_THROWABLE_SEVEN = new ErrorLogConsumer2(7);
    public static final ErrorLogConsumer2 LOG_THROWABLE_EIGHT = new ErrorLogConsumer2(8);
    public static final ErrorLogConsumer2 LOG_SCREEN_ERROR = new ErrorLogConsumer2(9);
    public static final ErrorLogConsumer2 LOG_THROWABLE_TEN = new ErrorLogConsumer2(10);
    public static final ErrorLogConsumer2 LOG_ERROR_ELEVEN = new ErrorLogConsumer2(11);
    public static final ErrorLogConsumer2 LOG_JOURNEY_CHANGE_ERROR = new ErrorLogConsumer2(12);
    public static final ErrorLogConsumer2 LOG_ERROR_THIRTEEN = new ErrorLogConsumer2(13);
    public static final ErrorLogConsumer2 LOG_ERROR_FOURTEEN = new ErrorLogConsumer2(14);
    public static final ErrorLogConsumer2 LOG_ERROR_FIFTEEN = new ErrorLogConsumer2(15);
    public static final ErrorLogConsumer2 LOG_ERROR_SIXTEEN = new ErrorLogConsumer2(16);
    public static final ErrorLogConsumer2 LOG_ERROR_SEVENTEEN = new ErrorLogConsumer2(17);
    public static final ErrorLogConsumer2 LOG_TIMEZONE_UPDATE_ERROR = new ErrorLogConsumer2(18);
    public static final ErrorLogConsumer2 LOG_SERVER_ERROR = new ErrorLogConsumer2(19);
    public static final ErrorLogConsumer2 LOG_ERROR_TWENTY = new ErrorLogConsumer2(20);
    /**
     * Mode 21 writes a fixed debug line and never casts its argument, so it suits a success
     * consumer as well as an error one.
     */
    public static final ErrorLogConsumer2 LOG_TRACKER_PAUSED = new ErrorLogConsumer2(21);
    public static final ErrorLogConsumer2 LOG_ASSESSMENT_ANSWER_ERROR = new ErrorLogConsumer2(22);
    public static final ErrorLogConsumer2 LOG_ASSESSMENT_START_ERROR = new ErrorLogConsumer2(23);
    public static final ErrorLogConsumer2 LOG_ERROR_TWENTY_FOUR = new ErrorLogConsumer2(24);
    public static final ErrorLogConsumer2 LOG_ERROR_TWENTY_FIVE = new ErrorLogConsumer2(25);
    public static final ErrorLogConsumer2 LOG_ERROR_TWENTY_SIX = new ErrorLogConsumer2(26);
    public static final ErrorLogConsumer2 LOG_THROWABLE_TWENTY_SEVEN = new ErrorLogConsumer2(27);
    public static final ErrorLogConsumer2 LOG_THROWABLE_TWENTY_EIGHT = new ErrorLogConsumer2(28);
    public static final ErrorLogConsumer2 LOG_REDEEM_REWARD_ERROR = new ErrorLogConsumer2(29);
    // The join result stream of the individual challenge screen logs like LOG_ERROR.
    public static final ErrorLogConsumer2 JOIN_RESULT_ERROR = LOG_ERROR;
    /**
     * Chooses the case in accept. 29 and any value outside 0 to 28 reach the default branch.
     */
    public final int mode;

    public ErrorLogConsumer2(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        // Every branch except 21 casts the argument to Throwable, so giving any other type to
        // those modes fails with a ClassCastException.
        switch (this.mode) {
            case 0:
                Timber.e((Throwable) obj);
                return;
            case 1:
                Timber.e((Throwable) obj, "Error leaving challenge");
                return;
            case 2:
                Timber.e((Throwable) obj);
                return;
            case 3:
                Timber.e((Throwable) obj);
                return;
            case 4:
                Timber.e((Throwable) obj);
                return;
            case 5:
                Timber.e((Throwable) obj, "Error leaving challenge");
                return;
            case 6:
                Timber.e((Throwable) obj);
                return;
            case 7:
                Timber.w((Throwable) obj);
                return;
            case 8:
                Timber.w((Throwable) obj);
                return;
            case 9:
                Throwable th9 = (Throwable) obj;
                int defaultIndex = HelpAndSupportActivity.DEFAULT_INDEX;
                Timber.e(th9);
                return;
            case 10:
                Timber.w((Throwable) obj);
                return;
            case 11:
                Timber.e((Throwable) obj);
                return;
            case 12:
                Timber.e((Throwable) obj, "Error changing journey");
                return;
            case 13:
                Timber.e((Throwable) obj);
                return;
            case 14:
                Timber.e((Throwable) obj);
                return;
            case 15:
                Timber.e((Throwable) obj);
                return;
            case 16:
                Timber.e((Throwable) obj);
                return;
            case 17:
                Timber.e((Throwable) obj);
                return;
            case 18:
                Throwable th18 = (Throwable) obj;
                Timber.e(th18, "Error updating user timezone");
                return;
            case 19:
                // String concatenation uses the throwable's toString, so the line reads "Error
                // from server: " followed by the exception class and message. Timber receives only
                // text here and no throwable, so no stack trace is logged.
                Timber.e("Error from server: " + (Throwable) obj);
                return;
            case 20:
                Timber.e((Throwable) obj);
                return;
            case 21:
                Timber.d("Successfully paused device tracker");
                return;
            case 22:
                Timber.e((Throwable) obj, "Failed to submit assessment answer");
                return;
            case 23:
                Throwable th23 = (Throwable) obj;
                // Logged at debug level with a fixed message. The cast throwable is not handed to
                // Timber.
                Timber.d("Failed to start assessment");
                return;
            case 24:
                Timber.e((Throwable) obj);
                return;
            case 25:
                Timber.e((Throwable) obj);
                return;
            case 26:
                Timber.e((Throwable) obj);
                return;
            case 27:
                Timber.w((Throwable) obj);
                return;
            case 28:
                Timber.w((Throwable) obj);
                return;
            default:
                Throwable th29 = (Throwable) obj;
                // Mode 29 and any unlisted mode log this fixed text at error level, without the
                // throwable.
                Timber.e("Error during showConfirmRedeemReward()");
                return;
        }
    }
}
