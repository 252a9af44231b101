/*
 * Declares a single no-argument check that reports whether something is enabled.
 */
package app.internal;

public interface BooleanCheck {
    boolean isEnabled();
}
