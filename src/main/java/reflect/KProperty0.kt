package reflect

import functional.Function0

/**
 * Represents a property with no receiver arguments.
 */
public interface KProperty0<V> : KProperty<V>, Function0<V> {
    /**
     * Returns the current value of the property.
     */
    public fun get(): V

    /**
     * Represents the getter of the property.
     */
    public val getter: Getter<V>

    public interface Getter<out V> : KProperty.Getter<V>, Function0<V>

    /**
     * Nullable, so callers must handle a property with no delegate.
     */
    public val delegate: Any?
}
