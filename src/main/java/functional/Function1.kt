/*
 * A callable taking one P1 argument and returning R.
 */
package functional

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(a: P1): R

}
