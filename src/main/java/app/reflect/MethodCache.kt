/*
 * Singleton holding an optional set of up to three reflected Methods; cached starts as null.
 */
package app.reflect

import java.lang.reflect.Method

object MethodCache {
    class MethodSet(val primary: Method?, val secondary: Method?, val tertiary: Method?)

    internal var cached: MethodSet? = null
    private val EMPTY = MethodSet(null, null, null)
}
