package app.cymevex

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.challenge.ChallengeRepository
import app.viewmodel.BaseViewModel
import com.lorriro.feature.newchallenge.like.LikesDataSource
import com.lorriro.rest.model.enterprise.challenge.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the challenge repository and pages the users who liked a post.
 */
class ChallengeViewModel(private val challengeRepository: ChallengeRepository) : BaseViewModel() {

    fun loadLikes(postId: String): LiveData<PagedList<User>> =
        LivePagedListBuilder(object : DataSource.Factory<String, User>() {
            // Each source gets its own scope, since an invalidated source cancels it.
            override fun create(): DataSource<String, User> = LikesDataSource(
                challengeRepository.challengeService, postId, CoroutineScope(SupervisorJob() + Dispatchers.IO)
            )
        }, 20).build()
}
