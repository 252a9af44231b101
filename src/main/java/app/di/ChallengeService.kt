package app.di

import app.api.ApiChallenge
import retrofit2.Retrofit

class ChallengeService(
    retrofit: Retrofit,
    @JvmField val errorMapper: ErrorMapper2
) {

    /**
     * Retrofit creates the ApiChallenge implementation once, when the service is constructed.
     */
    @JvmField val api: ApiChallenge = retrofit.create(ApiChallenge::class.java)
}
