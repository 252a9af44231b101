package app.api

import com.lorriro.remoteconfig.lorriro.ConfigModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The config server: the configuration of a partner, or of one organisation of it.
 */
interface ApiConfig {

    @GET("api/v1/config")
    fun getConfig(@Query("partner") partner: String, @Query("organisation") organisation: String?): Single<ConfigModel>
}
