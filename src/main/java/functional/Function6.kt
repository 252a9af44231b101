/*
 * Marks a six-parameter function type; it declares no invoke member.
 */
package functional

interface Function6<P1, P2, P3, P4, P5, P6, R> : Function<R>
