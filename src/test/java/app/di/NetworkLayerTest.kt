/*
 * Builds the client stack in the same order as the app: Gson with date and notification
 * converters, the stored region, the endpoint config, the fetched server config, the multi-region
 * service handed to the refresher, then the OkHttp client and the Retrofit every test uses. The
 * Configuration object reads userAuth and endpointConfig only when its methods run. Both are
 * lateinit fields assigned later in setUp, so calling those methods earlier fails. Each test
 * starts a new backend from the same seed, so likes, joins and profile changes do not carry over
 * between tests.
 */
package app.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.ApiConfig
import app.api.MultiRegionApi
import app.network.endpoint.DefaultEndpointSource
import app.network.endpoint.EndpointConfig
import app.network.endpoint.RegionPreferences
import app.tracker.AppSettings
import backend.StubBackend
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ihsanbal.logging.LoggingInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.lorriro.configuration.enums.AccountType
import com.lorriro.network.Endpoint
import com.lorriro.rest.convertor.LocalDateConverter
import com.lorriro.rest.convertor.NotificationEventConverter
import com.lorriro.rest.convertor.ZonedDateTimeConverter
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.auth.UserAuth
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.model.multiregion.Region
import com.lorriro.rest.model.notifications.NotificationEvent
import configuration.Configuration
import connectivity.ConnectionStateMonitor
import hd.NetworkPrefs
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import server.ServerConfig
import testing.FakeAndroidKeyStore

/**
 * The REST services, their OkHttp client, the token refresh and the error mapping, against the
 * stub backend; the app finds the backend through its stored region.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private lateinit var backend: StubBackend
    private lateinit var userAuth: UserAuth
    private lateinit var retrofit: Retrofit
    private lateinit var errorMapper: RestErrorMapper

    /**
     * Reports logged in and connected for every call; the error mapper, the refresher and the
     * connection monitor all receive this one object.
     */
    private val online = object : ConnectionStateChecker {
        override fun isLoggedIn() = true
        override fun isConnected() = true
    }

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        backend = StubBackend.start(0, StubBackend.DEFAULT_SEED)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
            .registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
            .registerTypeAdapter(NotificationEvent::class.java, NotificationEventConverter())
            .create()
        val regionPreferences = RegionPreferences(context, gson)
        val configuration = object : Configuration {
            // Reads userAuth on each call instead of keeping a copy, so it returns whatever token
            // a refresh has stored since.
            override fun getAccessToken(): String? = userAuth.accessToken?.accessToken
            override fun baseUrl(context: Context): String = endpointConfig.getBaseUrl()
            override fun shouldShowEligibility() = false
            override fun isMimeDorEnabled() = false
            override fun getAccountType(): AccountType? = null
            override fun clientId() = "app-client"
            override fun clientSecret() = "app-secret"
            override fun clientVersion() = "7919"
            override fun getDebugMenuEnabled() = false
            override fun getTags(): List<String> = emptyList()
            override fun getEndpoint(): Endpoint = endpointConfig.currentEndpoint
            override fun setEndpoint(endpoint: Endpoint) {
                endpointConfig.currentEndpoint = endpoint
            }
        }
        val appSettings = AppSettings(context, configuration, regionPreferences)
        // The only setting that leads the app to the stub: the stored region.
        appSettings.setRegionConfig(Region(backend.url(), backend.url(), "gw-1"))
        endpointConfig = EndpointConfig(DefaultEndpointSource(), NetworkPrefs(context), Endpoint.values()[0], regionPreferences)
        userAuth = UserAuth(appSettings)
        // A stale access token with a valid refresh token: the first call is answered with 401.
        userAuth.setAccessToken(AccessToken("stale", "refresh-ann"))

        // The multi-region client is built from the remote server config, as the app does.
        val configApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(endpointConfig.getBaseUrl())
            .build().create(ApiConfig::class.java)
        val serverConfig = ServerConfig(configApi, endpointConfig)
        // blockingAwait waits for the server config and rethrows its error, so setUp fails here if
        // the fetch fails; the multi-region Retrofit below is built from this loaded config.
        serverConfig.fetchConfig().blockingAwait()
        val multiRegionApi = NetworkModule.createRetrofit(gson, serverConfig,
            LoggingClientProvider().get() as LoggingInterceptor).create(MultiRegionApi::class.java)
        errorMapper = RestErrorMapper(online, gson, context)
        // The same userAuth goes to the refresher and is read by Configuration; the last test
        // checks that its token changes after a refresh.
        val refresher = PullToRefreshHelper(context, MultiRegionService(multiRegionApi, errorMapper, endpointConfig), userAuth,
            configuration, online)

        val builder = OkHttpBuilderFactory({ AuthInterceptor(configuration) }, { LoggingClientProvider().get() as LoggingInterceptor })
        val client = CachedOkHttpClientFactory(NetworkModule(context), { builder.get() as OkHttpClient.Builder },
            { refresher }, { ConnectionStateMonitor(online) }).get() as OkHttpClient
        // Both the RxJava2 and coroutine call adapters are registered, so a service method may
        // return an Rx type or a Deferred; Retrofit picks the adapter by the method's return type.
        retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(endpointConfig.getBaseUrl())
            .client(client)
            .build()
    }

    /**
     * Because it is lateinit, declaration order does not matter, but reading it before setUp
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var endpointConfig: EndpointConfig

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun profileUpdateIsReadBack() {
        val users = UserService(retrofit, errorMapper)

        // The profile is read back with a separate GET, so the test checks what the backend stored
        // and not only the update's reply.
        val updated = users.updateUserProfile(UpdateUserProfileRequest().withIsHidden(true)).blockingGet()

        assertTrue(updated.isHidden)
        assertTrue(users.getUserProfile().blockingGet().isHidden)
    }

    @Test
    fun likeThenUnlikeAPost() {
        val social = SocialService(retrofit, errorMapper)
        val challenges = EnterpriseChallengeService(retrofit, errorMapper)
        // Fetches the posts again on each call, so every assertion sees the backend's current
        // state. first throws if post-1 is missing.
        fun post1() = challenges.getChallengePosts("1", null, null).blockingGet().items.first { it.id == "post-1" }

        social.likePost("post-1").blockingAwait()
        assertTrue(post1().liked)
        // Counts of 2 after the like and 1 after the unlike show that each call moves likesCount
        // by one.
        assertEquals(2, post1().likesCount)

        social.unlikePost("post-1").blockingAwait()
        assertFalse(post1().liked)
        assertEquals(1, post1().likesCount)
    }

    @Test
    fun joinedUserIsAmongTheParticipants() {
        val challenges = EnterpriseChallengeService(retrofit, errorMapper)
        val me = UserService(retrofit, errorMapper).getUserProfile().blockingGet().id
        // Checks that the user is absent first; without this, the final assertion would pass even
        // if the join did nothing.
        assertFalse(challenges.getParticipants("2", null, null).blockingGet().items.any { it.user.id == me })

        challenges.api.joinChallenge("2").blockingGet()

        assertTrue(challenges.getParticipants("2", null, null).blockingGet().items.any { it.user.id == me })
    }

    @Test
    fun errorBodyIsMappedByRestErrorMapper() {
        val challenges = EnterpriseChallengeService(retrofit, errorMapper)

        // await waits for the Single to end and single requires exactly one error. The message
        // comes from the error body, so challenge id 99 yields "Challenge 99 not found".
        val error = challenges.getParticipants("99", null, null).test().await().errors().single()

        assertEquals("Challenge 99 not found", error.message)
    }

    /** An error body that is not JSON (a proxy's HTML page), or an empty one, gives back the HttpException. */
    @Test
    fun nonJsonOrEmptyErrorBodyGivesBackTheHttpException() {
        for (body in listOf("<html>Bad gateway</html>", "")) {
            val http = HttpException(Response.error<Any>(502, ResponseBody.create(MediaType.parse("text/html"), body)))
            // assertSame checks identity: for both the HTML body and the empty one, the mapper
            // returns the very exception it was given, not a wrapper or a copy.
            assertSame(http, errorMapper.mapError(http))
        }
    }

    @Test
    fun unauthorizedCallIsRefreshedOnceAndRetried() {
        val profile = UserService(retrofit, errorMapper).getUserProfile().blockingGet()

        assertEquals("ann", profile.username)
        // Exactly one refresh, a token different from the stale one, and isRefreshing back to
        // false together show that the refresh finished and the call was retried with the new
        // token.
        assertEquals(1, backend.refreshCount())
        assertNotEquals("stale", userAuth.accessToken?.accessToken)
        assertFalse(userAuth.isRefreshing)
    }
}
