package app.inject

import org.threeten.bp.Clock

/**
 * What ProviderModule.create hands to the countdowns: the clock they read "now" from.
 */
class ContextModuleService {
    @JvmField
    val clock: Clock = Clock.systemDefaultZone()
}
