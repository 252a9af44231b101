package core;

import android.content.Context;
import android.content.pm.PackageManager;

import app.network.endpoint.EndpointConfig;
import app.tracker.PreferencesStore;
import com.cigna.bodyandmind.R;
import com.lorriro.configuration.enums.AccountType;
import com.lorriro.network.Endpoint;
import com.lorriro.rest.model.auth.AccessToken;
import configuration.Configuration;
import serialization.ActivityLogSerializer;

import java.util.Collections;
import java.util.List;

/**
 * The Configuration of this build (ServiceProvider id 2): the signed-in user's token from the
 * encrypted store, the backend address of the endpoint config, and the OAuth client of the build.
 */
public final class SimpleExpertSystemService implements Configuration {
    public final Context context;
    public final EndpointConfig endpointConfig;
    private PreferencesStore store;

    public SimpleExpertSystemService(Context context, EndpointConfig endpointConfig) {
        this.context = context;
        this.endpointConfig = endpointConfig;
    }

    /** The stored access token (the key UserAuth writes), null when none is stored. */
    @Override
    public synchronized String getAccessToken() {
        if (store == null) {
            store = new PreferencesStore(context, this);
        }
        AccessToken token = ActivityLogSerializer.getGson().fromJson(store.sharedPreferences.getString("accessToken", ""), AccessToken.class);
        return token != null ? token.getAccessToken() : null;
    }

    @Override
    public String baseUrl(Context context) {
        return endpointConfig.getBaseUrl();
    }

    @Override
    public boolean shouldShowEligibility() {
        return true;
    }

    @Override
    public boolean isMimeDorEnabled() {
        return true;
    }

    @Override
    public AccountType getAccountType() {
        return AccountType.LOGIN;
    }

    @Override
    public String clientId() {
        return context.getString(R.string.client_id);
    }

    @Override
    public String clientSecret() {
        return context.getString(R.string.client_secret);
    }

    /** The version name of the installed app, "" when the package manager has none. */
    @Override
    public String clientVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public boolean getDebugMenuEnabled() {
        return false;
    }

    @Override
    public List<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public Endpoint getEndpoint() {
        return endpointConfig.getCurrentEndpoint();
    }

    @Override
    public void setEndpoint(Endpoint endpoint) {
        endpointConfig.setCurrentEndpoint(endpoint);
    }
}
