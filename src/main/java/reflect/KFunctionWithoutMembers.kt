package reflect

import core.Unit

/**
 * Always returns Unit, whatever V is.
 */
public interface KFunctionWithoutMembers<out V> : KFunction<Unit>
