package messaging;

import android.app.Service;
import android.content.Intent;

import tasks.Task;

// Stands for a library-internal type (Firebase messaging's intent service): when the task started for an
// intent finishes, the service is done with it.
public abstract class EnhancedIntentService extends Service {
    public void _lambda$onStartCommand$1$EnhancedIntentService(Intent intent, Task task) {
        stopSelf();
    }
}
