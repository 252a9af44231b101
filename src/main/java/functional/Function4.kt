/*
 * Marks a four-parameter function type; it declares no invoke member.
 */
package functional

interface Function4<P1, P2, P3, P4, R> : Function<R>
