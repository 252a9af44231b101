/*
 * Dependency provider that builds a new object on each get() call, with kind choosing among
 * ChallengeRepository, ChallengesPresenter, EndpointConfig, PartnersService,
 * RewardPointsRepository and AuthInterceptor. The five-argument constructor stores four providers
 * and a kind, and those kinds treat fourth as a Provider. The NetworkModule constructor fixes kind
 * at 5 and stores the module itself in fourth. Each get() resolves its providers again, so whether
 * instances are shared depends on the providers passed in.
 */
package app.challenge;

import app.di.EnterpriseChallengeService;
import app.di.NetworkModule;
import app.di.PartnersService;
import app.di.RestErrorMapper;
import app.network.endpoint.EndpointConfig;
import app.network.endpoint.EndpointSource;
import app.network.endpoint.RegionPreferences;
import app.tracker.MemoryCache;
import app.tracker.RewardPointsPreferences;
import app.tracker.RewardPointsRepository;
import app.di.AuthInterceptor;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.network.Endpoint;
import com.lorriro.rest.model.auth.UserAuth;
import configuration.Configuration;
import api.PartnersApi;
import hd.NetworkPrefs;
import io.reactivex.Scheduler;
import javax.inject.Provider;

public final class ProviderFactory implements Provider {

    /**
     * Fixed at construction and read on every get() to pick the object to build.
     */
    public final int kind;

    public final Provider first;
    public final Provider second;
    public final Provider third;
    /**
     * Typed as Object because kind 5 keeps a NetworkModule here while the other kinds keep a
     * Provider. get() casts it according to kind.
     */
    public final Object fourth;

    public ProviderFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, int i) {
        kind = i;
        // Each branch stores the four providers in parameter order. Callers must therefore pass
        // them in the constructor-argument order that get() uses for that kind.
        switch (kind) {
            case 1:
                this.first = provider;
                this.second = provider2;
                this.third = provider3;
                this.fourth = provider4;
                return;
            case 2:
                this.first = provider;
                this.second = provider2;
                this.third = provider3;
                this.fourth = provider4;
                return;
            case 4:
                this.first = provider;
                this.second = provider2;
                this.third = provider3;
                this.fourth = provider4;
                return;
            default:
                this.first = provider;
                this.second = provider2;
                this.third = provider3;
                this.fourth = provider4;
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                // third and fourth share the type Scheduler, so a swapped provider still compiles.
                // Their order must match the constructor parameters.
                return new ChallengesPresenter((ChallengeRepository) this.first.get(), (ManagerAnalytics) this.second.get(), (Scheduler) this.third.get(), (Scheduler) ((Provider) this.fourth).get());
            case 2:
                return new EndpointConfig((EndpointSource) this.first.get(), (NetworkPrefs) this.second.get(), (Endpoint) this.third.get(), (RegionPreferences) ((Provider) this.fourth).get());
            case 3:
                // Kind 3 can only come from the five-argument constructor with i set to 3, since
                // that constructor's switch has no case 3 and stores the fields in its default
                // branch.
                return new PartnersService((PartnersApi) this.first.get(), (Configuration) this.second.get(), (RestErrorMapper) this.third.get(), (EndpointConfig) ((Provider) this.fourth).get());
            case 4:
                // first is handed over as a provider rather than being resolved with get() here.
                Provider lazyFirst = this.first;
                // fetched but not passed on
                Scheduler scheduler = (Scheduler) this.second.get();
                return new RewardPointsRepository(lazyFirst, (Scheduler) this.third.get(), (RewardPointsPreferences) ((Provider) this.fourth).get());
            default:
                // Any kind without its own case ends here, including the 5 set by the
                // NetworkModule constructor. fourth is cast to NetworkModule, so it must hold one.
                NetworkModule networkModule = (NetworkModule) this.fourth;
                Configuration configuration = (Configuration) this.first.get();
                UserAuth userAuth = (UserAuth) this.second.get();
                EndpointConfig endpointConfig = (EndpointConfig) this.third.get();
                // The base URL depends on the module's context, read from the NetworkModule that
                // only the second constructor stores.
                String baseUrl = configuration.baseUrl(networkModule.context);
                return new AuthInterceptor(configuration);
            case 0:
                // Builds the repository whose challengeService and schedulers
                // ChallengeActionConsumer2 reads for the join call.
                return new ChallengeRepository((EnterpriseChallengeService) this.first.get(), (MemoryCache) this.second.get(), (Scheduler) this.third.get(), (Scheduler) ((Provider) this.fourth).get());
        }
    }

    /**
     * Keeps the module itself in fourth so that get() can read its context.
     */
    public ProviderFactory(NetworkModule networkModule, Provider provider, Provider provider2, Provider provider3) {
        this.kind = 5;
        this.fourth = networkModule;
        this.first = provider;
        this.second = provider2;
        this.third = provider3;
    }
}
