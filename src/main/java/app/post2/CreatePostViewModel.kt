package app.post2

import android.content.Context
import androidx.lifecycle.u_2
import app.mvp.ValueTrackingLiveData
import app.viewmodel.BaseViewModel
import app.repository.PostRepository
import com.lorriro.feature.newchallenge.post.create.CreatePostParams
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.enterprise.challenge.PostVisibility
import java.io.File

class CreatePostViewModel(
    private val appContext: Context,
    private val postRepository: PostRepository
) : BaseViewModel() {
    /**
     * Starts with the shared default attachment, so an untouched post holds exactly one entry.
     */
    val attachments = mutableListOf<Attachment>(Attachment.DefaultAttachment.instance)

    val textValidity: ValueTrackingLiveData<Boolean> = ValueTrackingLiveData()

    val state: u_2<PostCreationState> = u_2()

    /**
     * Stops subscriptions, then removes each attachment's file or directory from disk.
     */
    override fun onCleared() {
        disposables.dispose()
        deleteAttachments()
    }

    var visibility: PostVisibility = PostVisibility.EVERYONE

    var createPostParams = CreatePostParams()

    fun deleteAttachments() = attachments
        .forEach { File(it.filePath()).deleteRecursively() }

    /**
     * True only when the list is exactly the default attachment.
     */
    fun hasOnlyDefaultAttachment() = attachments.contains(Attachment.DefaultAttachment.instance) && attachments.size <= 1

    fun isTeamChallenge() = when (createPostParams.challengeType) {
        // A missing challenge type counts as not a team challenge.
        null, ChallengeType.INDIVIDUAL -> false
        ChallengeType.TEAM -> true
        ChallengeType.TEAM_VS_TEAM -> TODO()
    }

    fun onTextChanged(text: String) = text
        .let { when (text.isBlank() && hasOnlyDefaultAttachment()) {
            true -> PostCreationState.LeavePostCreationState(true)
            else -> PostCreationState.LeavePostCreationState(false)
        } }
        .let { state.j(it) }
}
