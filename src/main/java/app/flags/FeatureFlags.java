/*
 * Holds a single process-wide AtomicBoolean flag that starts as false.
 */
package app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlags {
  public static final AtomicBoolean initialized = new AtomicBoolean();
}
