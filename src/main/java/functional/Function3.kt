/*
 * Marks a three-parameter function type; it declares no invoke member.
 */
package functional

interface Function3<P1, P2, P3, R> : Function<R>
