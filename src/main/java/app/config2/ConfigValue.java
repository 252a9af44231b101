/*
 * Wraps a raw remote-config string and parses it to double, long, boolean or string when asked.
 * For a non-zero source, the numeric and boolean getters trim the string first and throw
 * IllegalArgumentException when it does not parse. getSource returns the stored source unchanged.
 */
package app.config2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/** Config value together with the source it came from. */
public class ConfigValue implements FirebaseRemoteConfigValue {

  public final String rawValue;
  // A source of 0 makes the getters return default values.
  public final int source;

  public ConfigValue(String rawValue, int source) {
    this.rawValue = rawValue;
    this.source = source;
  }

  @Override
  public double asDouble() {
    if (source == 0) {
      return 0;
    }
    String value = asTrimmedString();
    try {
      // Double.valueOf accepts forms such as 1e3 or NaN; for example, " 2.5 " becomes 2.5 after
      // trimming.
      return Double.valueOf(value);
    } catch (NumberFormatException ex) {
      throw new IllegalArgumentException(
          String.format("[Value: %s] cannot be converted to a %s.", value, "double"), ex);
    }
  }

  @Override
  public String asString() {
    if (source == 0) {
      return "";
    }
    if (rawValue == null) {
      // A null raw value with a non-zero source fails here. Every typed getter fails too, since
      // each one goes through asTrimmedString.
      throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
    }
    return rawValue;
  }

  @Override
  public long asLong() {
    if (source == 0) {
      return 0;
    }
    String value = asTrimmedString();
    try {
      // "3.0" is rejected because Long.valueOf takes only an optional sign and digits, so it ends
      // as IllegalArgumentException.
      return Long.valueOf(value);
    } catch (NumberFormatException ex) {
      throw new IllegalArgumentException(
          String.format("[Value: %s] cannot be converted to a %s.", value, "long"), ex);
    }
  }

  @Override
  public boolean asBoolean() {
    if (source == 0) {
      return false;
    }
    String value = asTrimmedString();
    // Both patterns ignore case and TRUE is tested first. FALSE_PATTERN also matches the empty
    // string, so a blank value such as "  " trims to "" and reads as false.
    if (ConfigReader.TRUE_PATTERN.matcher(value).matches()) {
      return true;
    } else if (ConfigReader.FALSE_PATTERN.matcher(value).matches()) {
      return false;
    } else {
      // Example: "maybe" matches neither pattern and throws.
      throw new IllegalArgumentException(
          String.format("[Value: %s] cannot be converted to a %s.", value, "boolean"));
    }
  }

  @Override
  public int getSource() {
    return source;
  }

  /**
   * Returns the string representation of the value provided with whitespaces trimmed from the start
   * and the end.
   */
  public final String asTrimmedString() {
    return asString().trim();
  }
}
