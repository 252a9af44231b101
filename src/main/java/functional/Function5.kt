/*
 * Marks a five-parameter function type; it declares no invoke member.
 */
package functional

interface Function5<P1, P2, P3, P4, P5, R> : Function<R>
