package notificationsettings;

import java.util.Map;

/**
 * What the notification settings screen shows: the progress indicator and each setting's switch
 * state by setting id.
 */
public final class NotificationsViewState {
    public final ProgressState progress;
    public final Map<String, Boolean> settings;

    public NotificationsViewState(ProgressState progress, Map<String, Boolean> settings) {
        this.progress = progress;
        this.settings = settings;
    }
}
