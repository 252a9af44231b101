package notifications;

import java.util.Map;

/**
 * Holds the notification settings shown on screen.
 */
public interface NotificationsViewModel {
    void updateSettings(Map<String, Boolean> settings);
}
