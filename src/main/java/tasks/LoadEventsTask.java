/*
 * A Runnable that finishes the activity it was given when run, and does nothing else.
 */
package tasks;

import android.app.Activity;

/**
 * Finishes the activity.
 */
public final class LoadEventsTask implements Runnable {

    public final Activity activity;

    public LoadEventsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
