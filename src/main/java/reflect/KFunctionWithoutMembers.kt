/*
 * Fixes KFunction's return type to Unit and adds no members.
 */
package reflect

import kotlin.Unit

public interface KFunctionWithoutMembers<out V> : KFunction<Unit>
