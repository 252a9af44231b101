package mapping

import app.melravio.ScreenItem
import app.valsara.ValsaRaMapper
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

/**
 * Maps the weekly-target history to the rows of the details screen, with up to [weeks] earlier
 * weeks; the trackers sync row shows the screen's loading state as syncing.
 */
class ComponentMapper(private val weeks: Int) {

    fun map(history: ValsaRaHistory, trackersConnected: Boolean, loading: Boolean): List<ScreenItem> =
        ValsaRaMapper(weeks).toComponents(history, trackersConnected, WeekFields.of(Locale.getDefault()))
            .map { if (it is ScreenItem.TrackersSyncItem) it.copy(syncingInProgress = loading) else it }
}
