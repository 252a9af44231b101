package configuration;

import android.content.Context;

import com.lorriro.configuration.enums.AccountType;
import com.lorriro.network.Endpoint;

/**
 * The app's build and session settings: the token of the signed-in user, the backend address and
 * the features of this build.
 */
public interface Configuration {
    String getAccessToken();

    String baseUrl(Context context);

    boolean shouldShowEligibility();

    boolean isMimeDorEnabled();

    AccountType getAccountType();

    String clientId();

    String clientSecret();

    String clientVersion();

    boolean getDebugMenuEnabled();

    java.util.List<String> getTags();

    Endpoint getEndpoint();

    void setEndpoint(Endpoint endpoint);
}
