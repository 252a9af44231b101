package app.melravio

/**
 * Equality and hash use only a(), so kind plays no part in comparing instances.
 */
class StateProvider(val block: sl.a_2<*>, val kind: Int) : f1.a_2.a_3, tl.f_2 {

    override fun a(): il.a_2<*> = block

    override fun b(): Boolean = block.invoke() as Boolean

    override fun equals(other: Any?): Boolean = other is f1.a_2.a_3 && other is tl.f_2 &&
            a() == other.a()

    override fun hashCode(): Int = a().hashCode()
}
