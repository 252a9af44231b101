/*
 * Holds an Intent and an ActivityResultCallback in public mutable fields; the constructor stores
 * both references without null checks.
 */
package app.activityresult;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

public class ActivityLaunchRequest {
    public Intent intent;
    public ActivityResultCallback callback;

    public ActivityLaunchRequest(Intent intent, ActivityResultCallback callback) {
        this.intent = intent;
        this.callback = callback;
    }
}
