package app.config2;

import org.json.JSONObject;

/**
 * One set of remote config values, as the cache holds it.
 */
public class ConfigSnapshot {
  public final JSONObject values;

  public ConfigSnapshot(JSONObject values) {
    this.values = values;
  }
}
