package app.settings.notifications

/**
 * Switch state of a single settings item in [SettingsNotificationsAdapter].
 */
data class ItemSwitchAction(
    val settingId: String,
    val isChecked: Boolean
)
