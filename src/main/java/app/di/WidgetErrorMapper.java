package app.di;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.single.SingleError;

/**
 * Maps a failed widget call through the service's errorMapper: kind 0 resumes a Completable,
 * any other kind a Single.
 */
public final class WidgetErrorMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final WidgetService service;
    public final int kind;

    public WidgetErrorMapper(WidgetService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object throwable) {
        Throwable mapped = service.errorMapper.mapError((Throwable) throwable);
        return (T) (kind == 0 ? new CompletableError(mapped) : new SingleError<>(Functions.justCallable(mapped)));
    }
}
