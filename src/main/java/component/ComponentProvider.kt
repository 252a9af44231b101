package component

import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * A provider as a Lazy: the value is made on the first get() and kept.
 */
object ComponentProvider {
    @JvmStatic
    fun <T> lazy(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)

    @JvmStatic
    fun <T> of(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)

    @JvmStatic
    fun <T> provide(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)

    @JvmStatic
    fun <T> wrap(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)
}
