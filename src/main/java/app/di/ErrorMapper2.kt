package app.di

/**
 * Turns the throwable of a failed call into the one callers see.
 */
interface ErrorMapper2 {
    fun mapError(throwable: Throwable): Throwable
}
