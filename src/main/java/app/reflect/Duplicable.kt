/*
 * Declares one method, duplicate, that returns a Duplicable.
 */
package app.reflect

interface Duplicable {
    fun duplicate(): Duplicable
}
