package shared;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import tasks.Task;

// Stands for a library-internal type (Firebase messaging): the requests in flight, by (sender, scope).
public class RequestTracker {
    public final Map<Pair<String, String>, Task> pendingRequests = new HashMap<>();
}
