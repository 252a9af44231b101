/*
 * Gives a ValueList of Integer values its own named type, adding nothing.
 */
package app.internal;

public interface IntegerSource extends ValueList<Integer> {
}
