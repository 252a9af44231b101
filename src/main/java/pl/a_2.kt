/*
 * Overrides the parent's a to record to as a suppressed exception of from.
 */
package pl

open class a_2 : ol.a_2() {
    override fun a(from: Throwable, to: Throwable) {
        from.addSuppressed(to)
    }
}
