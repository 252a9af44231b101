/*
 * Presenter for the summary of a challenge not yet joined, which holds data format and tracker
 * info for its view. The View interface is what the screen implements, and its nullable parameters
 * let it show a challenge whose type, images, icon URL or dates are missing.
 */
package vc

import app.mvp.BasePresenter
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.data.dataformats.DataformatsInfo
import com.lorriro.rest.model.trackers.TrackersInfo
import org.threeten.bp.ZonedDateTime

/** Gives the summary of a challenge not yet joined its data format names and tracker info. */
class PendingChallengePresenter(
    val dataFormats: DataformatsInfo,
    val trackersInfo: TrackersInfo
) : BasePresenter<PendingChallengePresenter.View>() {

    interface View {
        fun setJoinButtonVisible(visible: Boolean)
        fun setChallengeDescription(description: String)
        fun setChallengeType(challengeType: String?)
        fun setImage(images: List<Image>?)
        fun setTrackerName(trackerName: String)
        fun showTrackerMissing()
        fun setTrackerIcon(url: String?)
        fun setParticipantCount(participantCount: Int)
        /**
         * Either end of the range may be null.
         */
        fun setDateRange(start: ZonedDateTime?, end: ZonedDateTime?)
    }
}
