package profile

import com.lorriro.rest.model.enterprise.challenge.User

/** What happened on a profile screen. */
sealed class ProfileEvent {
    /** The user edited their own profile; [user] is the new version. */
    class UserUpdated(val user: User) : ProfileEvent()
    object ConnectTrackerClicked : ProfileEvent()
    object OpenProfileDetails : ProfileEvent()
}
