package notificationsettings;

/**
 * Whether the notification settings screen shows its progress indicator.
 */
public abstract class ProgressState {

    private ProgressState() {
    }

    public static final class Visible extends ProgressState {
    }

    public static final class Hidden extends ProgressState {
    }
}
