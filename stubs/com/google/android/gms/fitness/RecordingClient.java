package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/* Stand-in for com.google.android.gms:play-services-fitness (Google Fit, not served here); only the members the app calls. */
public class RecordingClient {

    /** The data types the device records for the app. */
    static final Set<DataType> SUBSCRIPTIONS = new CopyOnWriteArraySet<>();

    public Task<Void> subscribe(DataType dataType) {
        SUBSCRIPTIONS.add(dataType);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribe(DataType dataType) {
        SUBSCRIPTIONS.remove(dataType);
        return Tasks.forResult(null);
    }
}
