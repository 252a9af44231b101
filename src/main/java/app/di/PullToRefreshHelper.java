package app.di;

import android.content.Context;

import com.lorriro.rest.model.auth.AccessToken;
import com.lorriro.rest.model.auth.RefreshTokenRequest;
import com.lorriro.rest.model.auth.UserAuth;

import configuration.Configuration;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by refreshing the access token once through the multi-region API and retrying
 * the request with it. Callers that meet a 401 while a refresh runs wait on this object until
 * RegionRefreshCallback stores the new token and region and wakes them.
 */
public final class PullToRefreshHelper implements Authenticator {
    public final Context context;
    public final MultiRegionService service;
    public final UserAuth session;
    public final UserAuth refreshLayout;
    public final Configuration configuration;
    public final ConnectionStateChecker connectionStateChecker;

    public PullToRefreshHelper(Context context, MultiRegionService service, UserAuth session,
                               Configuration configuration, ConnectionStateChecker connectionStateChecker) {
        this.context = context;
        this.service = service;
        this.session = session;
        this.refreshLayout = session;
        this.configuration = configuration;
        this.connectionStateChecker = connectionStateChecker;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // A request that already went out again after a refresh is not refreshed a second time.
        if (response.priorResponse() != null) {
            return null;
        }
        AccessToken token = session.getAccessToken();
        if (token == null || token.getRefreshToken() == null) {
            return null;
        }
        String sent = response.request().header("Authorization");
        synchronized (this) {
            // Another call may have refreshed the token while this one was on the wire.
            if (sent != null && sent.equals(session.useHeaderAccessToken()) && !session.isRefreshing()) {
                session.setRefreshing(true);
                RefreshTokenRequest.Client client = new RefreshTokenRequest.Client(configuration.clientId(), configuration.clientSecret());
                RefreshTokenRequest request = new RefreshTokenRequest(new RefreshTokenRequest.User(token.getRefreshToken()), client);
                service.api.refreshToken(request)
                        .subscribe(new RegionRefreshCallback(this, this, 0), new RegionRefreshCallback(this, this, 1));
            }
            while (session.isRefreshing()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        String header = session.useHeaderAccessToken();
        if (header.isEmpty() || header.equals(sent)) {
            return null;
        }
        return response.request().newBuilder().header("Authorization", header).build();
    }
}
