/*
 * Pairs a post with the current user's id, which may be null.
 */
package postcomments

import com.lorriro.rest.model.enterprise.challenge.Post

data class PostModel(
    var post: Post,
    val currentUserId: Long?
)
