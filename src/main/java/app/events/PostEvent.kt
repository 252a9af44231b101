package app.events

import com.lorriro.rest.model.enterprise.challenge.Post

/**
 * What the user asked for on a challenge post row.
 */
sealed class PostEvent {
    class ShowLikes(val postId: String) : PostEvent()
    class ToggleLike(val postId: String, val liked: Boolean) : PostEvent()
    class Report(val postId: String) : PostEvent()
    class Delete(val postId: String, val post: Post) : PostEvent()
}
