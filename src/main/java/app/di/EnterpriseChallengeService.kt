/*
 * Wraps the enterprise challenge endpoints so that failures pass through errorMapper before they
 * reach a subscriber. Each method forwards its arguments unchanged to the Retrofit-generated api
 * and attaches onErrorResumeNext, which swaps the original error for the mapped one. Successful
 * results pass through untouched. Reads return Single, while like and delete actions return
 * Completable. Nothing runs until the returned stream is subscribed.
 */
package app.di

import app.api.ApiChallengeEnterprise
import com.lorriro.rest.model.enterprise.challenge.ChallengeList
import com.lorriro.rest.model.enterprise.challenge.ParticipantList
import com.lorriro.rest.model.enterprise.challenge.PostsList
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit

class EnterpriseChallengeService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    /**
     * Built once from the Retrofit instance given to the constructor. It is public, so callers can
     * also reach endpoints directly, without error mapping.
     */
    @JvmField val api: ApiChallengeEnterprise = retrofit.create(ApiChallengeEnterprise::class.java)

    /**
     * One page of challenges; a null page asks for the first.
     */
    fun getChallenges(page: String?, pageSize: String): Single<ChallengeList> {
        return api.getChallenges(page, pageSize).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun likeChallengePost(postId: String): Completable {
        return api.likeChallengePost(postId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun deleteChallengePost(postId: String): Completable {
        return api.deleteChallengePost(postId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun deletePostComment(postId: String): Completable {
        return api.deletePostComment(postId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    /**
     * Null sortBy or orderBy values are passed straight to the api; how the request treats them
     * depends on ApiChallengeEnterprise.
     */
    fun getParticipants(id: String, sortBy: String?,
                        orderBy: String?): Single<ParticipantList> {
        return api.getParticipants(id, sortBy, orderBy).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun getChallengePosts(challengeId: String, sortBy: String?, orderBy: String?): Single<PostsList> {
        return api.getChallengePosts(challengeId, sortBy, orderBy).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun getPostComments(postId: String, sortBy: String?, orderBy: String?): Single<PostsList> {
        return api.getPostComments(postId, sortBy, orderBy).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }

    fun getTeamParticipants(challengeId: String, teamId: String): Single<ParticipantList> {
        return api.getTeamParticipants(challengeId, teamId).onErrorResumeNext { Single.error(errorMapper.mapError(it)) }
    }
}
