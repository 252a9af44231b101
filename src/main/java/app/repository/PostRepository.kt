/*
 * Every call goes to EnterpriseChallengeService, runs on subscribeScheduler and delivers on
 * observeScheduler. fetchComments reads comments in one request, while loadComments reads them in
 * pages through TeamParticipantsDataSource. createPost and createComment each send a
 * CreatePostRequest with any uploaded files.
 */
package app.repository

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.challenge.TeamParticipantsDataSource
import app.di.EnterpriseChallengeService
import com.lorriro.rest.model.enterprise.challenge.CreatePostRequest
import com.lorriro.rest.model.enterprise.challenge.Participant
import com.lorriro.rest.model.enterprise.challenge.PostVisibility
import com.lorriro.rest.model.enterprise.challenge.PostsList
import com.lorriro.rest.model.enterprise.challenge.UploadedFile
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import login2.UserSessionManager

/**
 * Challenge posts: their comments, new posts and comments, and the files uploaded for them.
 */
class PostRepository(
    @JvmField val service: EnterpriseChallengeService,
    @JvmField val userSessionManager: UserSessionManager,
    @JvmField val subscribeScheduler: Scheduler,
    @JvmField val observeScheduler: Scheduler
) {

    /** The service the attachments are uploaded with. */
    val uploadClient: EnterpriseChallengeService get() = service

    /**
     * This passes null for both trailing arguments of getPostComments.
     */
    fun fetchComments(postId: String): Single<PostsList> =
        service.getPostComments(postId, null, null)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)

    /**
     * The comments of a post, page by page; the list holds the comments as PostModels.
     */
    fun loadComments(postId: String): Observable<PagedList<Participant>> {
        // Pages hold 20 items and there are no placeholders, so the list only contains items
        // already loaded.
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(20).build()
        return RxPagedListBuilder(object : DataSource.Factory<String, Participant>() {
            // The paging library asks for a new data source each time the list is invalidated, so
            // each generation gets a fresh one for the same post.
            override fun create(): DataSource<String, Participant> =
                TeamParticipantsDataSource(service, userSessionManager, postId)
        }, config)
            .setFetchScheduler(subscribeScheduler)
            .setNotifyScheduler(observeScheduler)
            .buildObservable()
    }

    /**
     * A null visibility is passed through to the request unchanged.
     */
    fun createPost(challengeId: String, text: String, visibility: PostVisibility?, files: List<UploadedFile>): Single<PostsList> =
        service.api.createChallengePost(challengeId, CreatePostRequest(text, visibility, files))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)

    /**
     * Comments use the same request shape as posts, with visibility always null.
     */
    fun createComment(postId: String, text: String, files: List<UploadedFile>): Single<PostsList> =
        service.api.createPostComment(postId, CreatePostRequest(text, null, files))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
}
