package tasks;

import java.util.concurrent.Executor;

// Stands for a library-internal type: a Play services task seen through the holder's own Continuation.
public class Task {
    public final com.google.android.gms.tasks.Task<Object> task;

    public Task(com.google.android.gms.tasks.Task<Object> task) {
        this.task = task;
    }

    public Object getResult() {
        return task.getResult();
    }

    public Task continueWithTask(Executor executor, Continuation continuation) {
        return new Task(task.continueWithTask(executor, done -> ((Task) continuation.executeTask(new Task(done))).task));
    }
}
