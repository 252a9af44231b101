package reflect

import kotlin.Function
import kotlin.reflect.KCallable

/** Represents a function with the return value of type [R]. */
public interface KFunction<out R> : KCallable<R>, Function<R> {
    /**
     * `true` if this function is a suspending function, i.e. its caller can suspend the execution while this function
     * runs.
     */
    override val isSuspend: Boolean
}
