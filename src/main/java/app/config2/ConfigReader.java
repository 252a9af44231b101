package app.config2;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.json.JSONException;

/** Reads values from the config snapshots held by its clients. */
public class ConfigReader {

  static {
    Charset.forName("UTF-8");
  }

  /**
   * Matching ignores case, so "TRUE" and "Yes" also count as true.
   */
  public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

  /**
   * The empty alternative makes a blank value read as false. ConfigValue trims before matching, so
   * "  " gives false rather than an error.
   */
  public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

  public final Executor executor;

  public final RemoteConfigClient cache;

  public final RemoteConfigClient defaults;

  public final Set<com.google.android.gms.common.util.BiConsumer<String, ConfigSnapshot>> listeners = new HashSet<>();

  public ConfigReader(Executor executor, RemoteConfigClient cache, RemoteConfigClient defaults) {
    this.executor = executor;
    this.cache = cache;
    this.defaults = defaults;
  }

  /**
   * Returns the client's config if already loaded, otherwise waits up to five seconds for it.
   * Returns null if it could not be loaded in time.
   */
  public static ConfigSnapshot awaitConfig(RemoteConfigClient client) {
    // Takes the same lock as getConfigTask, so cachedTask can't be swapped between the null check
    // and the read.
    synchronized (client) {
      if (client.cachedTask != null && client.cachedTask.isSuccessful()) {
        return client.cachedTask.getResult();
      }
    }
    ConfigSnapshot config;
    try {
      // Blocks the calling thread for up to five seconds. Interruption, a failed load and a
      // timeout all end with null.
      config = RemoteConfigClient.await(client.getConfigTask(), 5, TimeUnit.SECONDS);
    } catch (InterruptedException | ExecutionException | TimeoutException ex) {
      config = null;
    }
    return config;
  }

  /** Returns the keys of the client's config, or an empty set if it has none. */
  public static Set<String> getKeys(RemoteConfigClient client) {
    Set<String> keys = new HashSet<>();
    ConfigSnapshot config = awaitConfig(client);
    if (config == null) {
      return keys;
    }
    Iterator<String> iter = config.values.keys();
    while (iter.hasNext()) {
      keys.add(iter.next());
    }
    return keys;
  }
  /** Returns the string value for the key in the client's config, or null if there is none. */
  public static String getString(RemoteConfigClient client, String key) {
    ConfigSnapshot config = awaitConfig(client);
    if (config == null) {
      return null;
    }
    try {
      // getString throws for a missing key, and that case is returned as null here.
      return config.values.getString(key);
    } catch (JSONException ex) {
      return null;
    }
  }

  /**
   * Hands each listener to the executor, so listeners run apart from the caller. A null config
   * notifies nobody.
   */
  public final void notifyListeners(String key, ConfigSnapshot config) {
    if (config == null) {
      return;
    }
    // Iterates under the set's own lock; any code that changes the set must hold the same lock.
    synchronized (listeners) {
      for (com.google.android.gms.common.util.BiConsumer<String, ConfigSnapshot> listener : listeners) {
        executor.execute(() -> listener.accept(key, config));
      }
    }
  }

}
