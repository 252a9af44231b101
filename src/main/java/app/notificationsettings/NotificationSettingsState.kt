package app.notificationsettings

/**
 * What the notification settings screen shows: the load status and the settings loaded.
 */
data class NotificationSettingsState(
    val status: LoadStatus,
    val settings: List<NotificationSetting>? = null
) {
    /** Bit 2 of [mask] leaves [settings] at its default. */
    constructor(status: LoadStatus, settings: List<NotificationSetting>?, mask: Int) :
        this(status, if (mask and 2 != 0) null else settings)
}
