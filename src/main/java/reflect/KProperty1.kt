package reflect

import functional.Function1

/**
 * Represents a property with one receiver argument.
 */
public interface KProperty1<T, out V> : KProperty<V>, Function1<T, V> {
    /**
     * Represents the getter of the property.
     */
    public val getter: Getter<T, V>

    /**
     * Called with a receiver of type T to read the value.
     */
    public interface Getter<T, out V> : KProperty.Getter<V>, Function1<T, V>
}
