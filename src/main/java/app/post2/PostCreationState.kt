/*
 * Closed set of states a post-creation screen observes, so a when over them can be exhaustive;
 * CreatePostViewModel.onTextChanged emits LeavePostCreationState.
 */
package app.post2

/**
 * States emitted while a post is being created.
 */
sealed class PostCreationState {
    object InitialState : PostCreationState()

    data class PostCreatedState(val serializedPost: String? = null) : PostCreationState()

    data class DefaultState(val hasPostVisibilitySettings: Boolean, val attachments: List<Attachment>): PostCreationState()

    data class LeavePostCreationState(val isContentEmpty: Boolean) : PostCreationState()

    data class ErrorCreatingPost(val throwable: Throwable) : PostCreationState()

    data class ErrorAddingAttachment(val throwable: Throwable) : PostCreationState()
}
