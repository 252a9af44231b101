/*
 * Holds a post being composed: its attachments, visibility, parameters and the LiveData the screen
 * observes. Text edits publish a LeavePostCreationState saying whether the post is still empty.
 * Picked images become attachments through PrepareAttachmentsTask on an IO coroutine. When the
 * view model is cleared, disposables are disposed and the file at every attachment's path is
 * deleted recursively.
 */
package app.post2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorriro.feature.newchallenge.post.create.PrepareAttachmentsCompleteHandler
import com.lorriro.feature.newchallenge.post.create.PrepareAttachmentsErrorHandler
import com.lorriro.feature.newchallenge.post.create.PrepareAttachmentsTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mvp.ValueTrackingLiveData
import app.viewmodel.BaseViewModel
import app.repository.PostRepository
import com.lorriro.feature.newchallenge.post.create.CreatePostParams
import com.lorriro.rest.model.challenges.ChallengeType
import com.lorriro.rest.model.enterprise.challenge.PostVisibility
import java.io.File

class CreatePostViewModel(
    val appContext: Context,
    @JvmField val postRepository: PostRepository
) : BaseViewModel() {
    /**
     * Starts with the default attachment placeholder; hasOnlyDefaultAttachment treats the post as
     * having no attachments while that is the only entry.
     */
    @JvmField
    val attachments = mutableListOf<Attachment>(Attachment.DefaultAttachment.instance)

    val textValidity: ValueTrackingLiveData<Boolean> = ValueTrackingLiveData()

    @JvmField
    val state: MutableLiveData<PostCreationState> = MutableLiveData()

    override fun onCleared() {
        disposables.dispose()
        deleteAttachments()
    }

    @JvmField
    var visibility: PostVisibility = PostVisibility.EVERYONE

    @JvmField
    var createPostParams = CreatePostParams()

    /**
     * Deletes the file or directory at each attachment's path, including the default entry's; the
     * Boolean results are discarded, so failed deletions go unreported.
     */
    fun deleteAttachments() = attachments
        .forEach { File(it.filePath()).deleteRecursively() }

    /**
     * For [default] the result is true; for an empty list (contains fails) or for default plus one
     * image it is false.
     */
    fun hasOnlyDefaultAttachment() = attachments.contains(Attachment.DefaultAttachment.instance) && attachments.size <= 1

    /**
     * A missing challenge type counts as not a team challenge.
     */
    fun isTeamChallenge() = when (createPostParams.challengeType) {
        null, ChallengeType.INDIVIDUAL -> false
        ChallengeType.TEAM -> true
        ChallengeType.TEAM_VS_TEAM -> TODO()
    }

    /**
     * Blank text with only the default attachment gives isContentEmpty = true; any non-blank text
     * or any added image gives false. setValue must run on the main thread.
     */
    fun onTextChanged(text: String) = text
        .let { when (text.isBlank() && hasOnlyDefaultAttachment()) {
            true -> PostCreationState.LeavePostCreationState(true)
            else -> PostCreationState.LeavePostCreationState(false)
        } }
        .let { state.setValue(it) }

    /**
     * Copies the picked images into compressed files off the main thread and adds them to the
     * attachments.
     */
    fun prepareAttachments(uris: List<Uri>) {
        // The task gets both handlers, this view model and the launching coroutine scope through
        // run(this).
        viewModelScope.launch(Dispatchers.IO) {
            PrepareAttachmentsTask(
                PrepareAttachmentsErrorHandler(this@CreatePostViewModel),
                PrepareAttachmentsCompleteHandler(this@CreatePostViewModel),
                this@CreatePostViewModel,
                uris
            ).run(this)
        }
    }
}
