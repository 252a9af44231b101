package app.config2;

/**
 * Where a RemoteConfigClient keeps its snapshot between runs.
 */
public interface ConfigStore {
  ConfigSnapshot read();

  Void write(ConfigSnapshot snapshot);
}
