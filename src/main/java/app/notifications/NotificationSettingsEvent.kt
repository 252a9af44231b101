package app.notifications

/**
 * One-off events of the notification settings screen.
 */
sealed class NotificationSettingsEvent {
    class Failure(@JvmField val error: Throwable) : NotificationSettingsEvent()
}
