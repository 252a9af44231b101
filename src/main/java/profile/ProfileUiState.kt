package profile

import com.lorriro.rest.model.Image
import profilestate.ProfileHeader

/** The profile header: name and picture, and whether it is the user's own profile (where the connect-tracker card is offered). */
data class ProfileUiState(
    val displayName: String?,
    val profilePicture: List<Image>?,
    val isCurrentUser: Boolean
) : ProfileHeader(displayName, profilePicture, isCurrentUser)
