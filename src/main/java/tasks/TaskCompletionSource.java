package tasks;

// Stands for a library-internal type: a Play services task completion source.
public class TaskCompletionSource {
    private final com.google.android.gms.tasks.TaskCompletionSource<Object> source = new com.google.android.gms.tasks.TaskCompletionSource<>();

    public void setResult(Object result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }

    public Task getTask() {
        return new Task(source.getTask());
    }
}
