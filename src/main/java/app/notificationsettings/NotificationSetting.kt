package app.notificationsettings

/**
 * One notification setting, found by its key.
 */
interface NotificationSetting {
    val key: String
}
