/*
 * A callable taking P1 and P2 arguments and returning R.
 */
package functional

interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(a: P1, b: P2): R

}
