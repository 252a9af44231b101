package hd;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug menu's network settings: the name of the selected endpoint
 * (KEY_SELECTED_NETWORK_CONFIG_NAME).
 */
public final class NetworkPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    public NetworkPrefs(Context context) {
        this.preferences = context.getSharedPreferences("network_prefs", Context.MODE_PRIVATE);
        this.prefs = this.preferences;
    }
}
