package app.notificationsettings

/**
 * How far loading the notification settings has got.
 */
sealed class LoadStatus {
    object Error : LoadStatus()
}
