package app.notifications

/**
 * What the notification settings screen is asked to show.
 */
sealed class NotificationsResult {
    class Error(@JvmField val response: Throwable) : NotificationsResult()
    object EmailsOff : NotificationsResult()
    object OpenSettings : NotificationsResult()
}
