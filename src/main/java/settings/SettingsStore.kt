package settings

/**
 * Settings of the weekly-target card: how often, in seconds, it reloads the target while shown
 * (0 or less: it loads once).
 */
class SettingsStore(val pollIntervalSeconds: Long)
