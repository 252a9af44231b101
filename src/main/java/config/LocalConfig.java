package config;

import com.lorriro.remoteconfig.lorriro.ConfigModel;

/**
 * The server config as last loaded: the model, when it was applied (epoch ms) and for which
 * provider ("" for none).
 */
public final class LocalConfig {
    public ConfigModel model;
    public long timestamp;
    public String provider = "";

    /** The model as last loaded, or null before the first load. */
    public ConfigModel getConfigModel() {
        return model;
    }
}
