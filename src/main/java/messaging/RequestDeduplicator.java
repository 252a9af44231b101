package messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import tasks.Task;

// Stands for a library-internal type (Firebase messaging): one request in flight per key, joined by later callers.
public class RequestDeduplicator {
    public final Executor executor;
    public final Map<String, Task> requests = new HashMap<>();

    public RequestDeduplicator(Executor executor) {
        this.executor = executor;
    }
}
