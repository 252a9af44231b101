/*
 * Wraps a Single observer that sits between upstream and downstream, hands itself downstream as
 * the Disposable, and runs a cleanup action after the first of success, error or dispose. The
 * AtomicInteger it extends serves as the once-flag: 0 until the action is claimed and 1 after
 * that. As a result, a dispose racing a terminal event still runs the action only once.
 */
package rxcallbacks;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds a public form of the observer RxJava's SingleDoFinally uses: it forwards the result and
 * runs the action once after success, error or disposal.
 */
public final class SingleDoFinally {
    private SingleDoFinally() {
    }

    public static final class DoFinallyObserver<T> extends AtomicInteger implements SingleObserver<T>, Disposable {
        final SingleObserver<? super T> downstream;
        final Action onFinally;
        Disposable upstream;

        public DoFinallyObserver(SingleObserver<? super T> actual, Action onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A second onSubscribe is refused and its Disposable disposed, so the downstream only
            // ever sees the first subscription.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            // The downstream is signalled first, so the action runs after the downstream has
            // handled the result; onError keeps the same order.
            downstream.onSuccess(t);
            runFinally();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
            runFinally();
        }

        @Override
        public void dispose() {
            upstream.dispose();
            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        void runFinally() {
            // Only the caller whose compareAndSet moves 0 to 1 runs the action; every later call
            // from another path skips it.
            if (compareAndSet(0, 1)) {
                try {
                    onFinally.run();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown. Any other failure of the action goes to the
                    // global RxJava error handler, since the downstream has already received its
                    // terminal event or been disposed.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
