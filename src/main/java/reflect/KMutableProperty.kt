package reflect

import kotlin.Unit
import functional.Function1

/**
 * Represents a mutable property.
 */
public interface KMutableProperty<V> : KProperty0<V>, KProperty<V> {
    /**
     * Represents the setter of the property.
     */
    public val setter: Setter<V>

    /**
     * Represents the setter of a mutable property.
     */
    public interface Setter<V> : KFunctionWithoutMembers<V>, Function1<V, Unit>
}
