// Stands in for androidx.room.RxRoom of androidx.room:room-rxjava2, which Maven Central does not serve:
// the one member Room's generated DAO code calls for a Single return type.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /** Runs the query when subscribed; an empty result for a single row ends in EmptyResultSetException. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
