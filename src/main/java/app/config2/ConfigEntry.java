package app.config2;

/** Config info that keeps only the int it is created with. */
public class ConfigEntry implements com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo {
  public final int index;

  public ConfigEntry(long timestamp, int index, com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings value) {
    this.index = index;
  }
}
