/*
 * Wraps a coroutine Job as a ListenableFuture by forwarding every future call to a SettableFuture.
 * A completion handler registered at construction cancels that future when the job ends by
 * cancellation. Other job outcomes leave the future as it is, so its value must be set through
 * `underlying`.
 */
package app.futures

import androidx.work.impl.utils.futures.AbstractFuture

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

import androidx.work.impl.utils.futures.SettableFuture

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import com.google.common.util.concurrent.ListenableFuture

@OptIn(InternalCoroutinesApi::class)
class JobFuture<R>(val job: Job, val underlying: SettableFuture<R> = SettableFuture.create()) : ListenableFuture<R> {
    init {
        // The handler runs once the job reaches its final state, or at once if the job has already
        // finished.
        job.invokeOnCompletion(false, true) { cause: Throwable? ->
            // Mirror the job's cancellation onto the wrapped future
            if (cause is CancellationException) {
                underlying.cancel(true)
            }
        }
    }

    override fun isCancelled(): Boolean = underlying.isCancelled

    override fun addListener(runnable: Runnable, executor: Executor?) =
        underlying.addListener(runnable, executor)

    /**
     * Cancels only the wrapped future; the job itself keeps running.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        underlying.cancel(mayInterruptIfRunning)

    override fun get() = underlying.get()
    override fun get(timeout: Long, unit: TimeUnit?) = underlying.get(timeout, unit)
    override fun isDone() = underlying.isDone
}
