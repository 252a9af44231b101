package app.di

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Resumes a failed login-server call with the error the holder's mapper makes of it; case 0
 * resumes a Completable.
 */
class LoginThrowableMapperFunction(
    private val owner: SessionHolder,
    private val caseId: Int
) : Function<Throwable, CompletableSource> {

    override fun apply(throwable: Throwable): CompletableSource =
        Completable.error(owner.handler.mapError(throwable))
}
