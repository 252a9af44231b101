package tasks;

// Stands for a library-internal interface (Play services tasks' completion listener).
public interface TaskCompleteListener {
    void cancel(Task task);
}
