package reflect

import kotlin.reflect.KCallable

/**
 * Represents a property, such as a named `val` or `var` declared in a class.
 */
public interface KProperty<out V> : KCallable<V> {
    /**
     * `true` if the property is declared as `const`. For example:
     * ```
     * val a = 42 // false
     * const val b = 42 // true
     * ```
     */
    public val isConst: Boolean

    /**
     * `true` if the property is declared as `lateinit`.
     */
    public val isLateinit: Boolean


    /**
     * Represents the getter of the property.
     */
    public interface Getter<out V> : KFunction<V>
}
