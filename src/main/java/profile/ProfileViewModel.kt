package profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.challengeprofile.ProfileClickEvent
import com.lorriro.rest.model.enterprise.challenge.User
import com.lorriro.rest.model.me.UserProfile
import io.reactivex.subjects.PublishSubject
import login2.UserSessionManager

/**
 * A challenge participant's profile. The header starts with [user]; the stored profile is the
 * signed-in user's own one.
 */
class ProfileViewModel(user: User, userSessionManager: UserSessionManager?) : ViewModel() {

    val storedProfile = MutableLiveData<UserProfile?>(userSessionManager?.getStoredUserProfile())

    val state = MutableLiveData(
        ProfileUiState(user.displayName, user.profilePicture, userSessionManager?.isCurrentUser(user) == true)
    )

    val events: PublishSubject<ProfileEvent> = PublishSubject.create()

    /** Clicks on the profile header. */
    val clickEvents: PublishSubject<ProfileClickEvent> = PublishSubject.create()
}
