package app.inject

import org.threeten.bp.Clock
import org.threeten.bp.ZoneId

/**
 * What ProviderModule.create hands to the countdowns: the clock they read "now" from.
 */
class ContextModuleService {
    @JvmField
    val clock: Clock = Clock.systemDefaultZone()

    /** The zone of the clock, in which the challenge start times are compared. */
    @JvmField
    val timeZone: ZoneId = clock.zone
}
