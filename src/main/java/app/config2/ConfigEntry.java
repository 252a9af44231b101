package app.config2;

/** Config info that keeps only the int it is created with. */
public class ConfigEntry implements ta.f_2 {
  public final int index;

  public ConfigEntry(long timestamp, int index, ta.g_2 value) {
    this.index = index;
  }
}
