package pending;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tasks.TaskCompletionSource;

// Stands for a library-internal type: the completion sources still waiting for a result.
public class TaskRegistry {
    public final Set<TaskCompletionSource> sources = ConcurrentHashMap.newKeySet();
}
