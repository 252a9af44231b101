package postcomments

import app.post2.CreatePostViewModel
import app.post2.ResultConsumer
import com.lorriro.rest.model.enterprise.challenge.UploadedFile
import io.reactivex.functions.Consumer

/**
 * Once the attachments are uploaded, sends the comment (when the editor was opened for a post) or
 * the post with them.
 */
class PostSuccessConsumer(
    private val viewModel: CreatePostViewModel,
    private val text: String
) : Consumer<List<UploadedFile>> {

    override fun accept(files: List<UploadedFile>) {
        val params = viewModel.createPostParams
        val repository = viewModel.postRepository
        val request = params.postId?.let { postId ->
            repository.createComment(postId, text, files)
                .subscribe(ResultConsumer(viewModel, 3), ResultConsumer(viewModel, 4))
        } ?: repository.createPost(params.challengeId ?: "", text, viewModel.visibility, files)
            .subscribe(ResultConsumer(viewModel, 1), ResultConsumer(viewModel, 2))
        viewModel.disposables.add(request)
    }
}
