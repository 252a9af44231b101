package tasks;

// Stands for a library-internal interface (Play services tasks' Continuation): runs when a task finishes.
public interface Continuation {
    Object executeTask(Task task);
}
