package config

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A result a later screen left for this one in the back stack, or null.
 */
fun <T> Fragment.getNavResult(key: String): T? =
    findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)

/**
 * Forgets a result once it is handled.
 */
fun Fragment.clearNavResult(key: String) {
    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Any>(key)
}
