/*
 * Wraps an activity and a result code in a Runnable to run later; running it records the code
 * before finishing, since the result reaches the caller as the activity closes.
 */
package navigation;

import android.app.Activity;

/**
 * Finishes the activity with the given result code.
 */
public final class ActivityResultTask implements Runnable {

    public final Activity activity;
    public final int resultCode;

    public ActivityResultTask(Activity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        activity.setResult(resultCode);
        activity.finish();
    }
}
