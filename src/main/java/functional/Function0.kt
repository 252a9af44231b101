/*
 * Declares a callable with no parameters that returns R.
 */
package functional

interface Function0<out R> : Function<R> {
    operator fun invoke(): R

}
