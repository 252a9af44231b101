package measurement;

// Stands for a library-internal type (app measurement): a task posted to the tracker's handler with a delay.
public class DelayedTask implements Runnable {
    private final Runnable action;

    public DelayedTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
