/*
 * Wraps a Single observer so that a consumer is called with the upstream Disposable before the
 * downstream sees onSubscribe. If the consumer throws, the subscription is disposed and the
 * downstream gets the error together with an empty disposable. A done flag then silences any later
 * upstream signal.
 */
package rxcallbacks;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Holds a public form of the observer RxJava's SingleDoOnSubscribe uses: it calls the consumer
 * with the subscription before passing it on.
 */
public final class SingleDoOnSubscribe {
    private SingleDoOnSubscribe() {
    }

    public static final class DoOnSubscribeSingleObserver<T> implements SingleObserver<T> {
        final SingleObserver<? super T> downstream;
        final Consumer<? super Disposable> onSubscribe;
        boolean done;

        public DoOnSubscribeSingleObserver(SingleObserver<? super T> actual, Consumer<? super Disposable> onSubscribe) {
            this.downstream = actual;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // done is set before disposing, so a result that still arrives is dropped, and a
                // late error goes to RxJavaPlugins instead of reaching the downstream a second
                // time.
                done = true;
                d.dispose();
                EmptyDisposable.error(ex, downstream);
                return;
            }
            // The upstream Disposable is passed on as it is; this observer does not wrap disposal.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            if (done) {
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            downstream.onError(e);
        }
    }
}
