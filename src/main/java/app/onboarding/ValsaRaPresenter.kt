package app.onboarding

import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.onboarding.Focus
import login2.UserSessionManager

/**
 * Presents the user's journey focus: the focus options loaded and the profile they are matched
 * against.
 */
class ValsaRaPresenter(loginManager: UserSessionManager) {

    interface ValsaRaView {
        fun setFocusLabel(label: String?)
        fun showJourneyError()
        fun onSuccess()
        fun showError(error: ResponseException)
    }

    /** The profile as last stored by the session. */
    class ProfileRepository(private val loginManager: UserSessionManager) {
        val userProfile: UserProfile?
            get() = loginManager.getStoredUserProfile()
    }

    @JvmField
    val profileRepository = ProfileRepository(loginManager)

    @JvmField
    var focusList: List<Focus> = emptyList()

    @JvmField
    var view: ValsaRaView? = null
}
