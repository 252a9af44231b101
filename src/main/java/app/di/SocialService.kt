/*
 * Posts, likes, unlikes and deletes wall content, handing every failure to errorMapper so that
 * subscribers see its result rather than the raw error. The Completable actions use
 * onErrorResumeNext, while createPost builds the same behaviour directly with SingleResumeNext.
 */
package app.di

import app.api.ApiSocial
import com.lorriro.rest.model.challenges.WallType
import com.lorriro.rest.model.ticwall.Post
import com.lorriro.rest.model.ticwall.UserPost
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleResumeNext
import retrofit2.Retrofit

class SocialService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    @JvmField val api: ApiSocial = retrofit.create(ApiSocial::class.java)

    fun likePost(postId: String): Completable {
        return api.likePost(postId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun unlikePost(postId: String): Completable {
        return api.unlikePost(postId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    fun deletePost(postId: String): Completable {
        return api.deletePost(postId).onErrorResumeNext { Completable.error(errorMapper.mapError(it)) }
    }

    /**
     * The post body may be null and is forwarded as is, together with socialType and id unchanged.
     */
    fun createPost(socialType: WallType, id: String, post: UserPost?): Single<Post> {
        return SingleResumeNext<Post>(api.createPost(socialType, id, post)) {
            Single.error(errorMapper.mapError(it))
        }
    }
}
