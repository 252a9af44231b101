package util

/**
 * A lazy value for the main thread only, without the cost of synchronisation.
 */
fun <T> lazyFast(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
