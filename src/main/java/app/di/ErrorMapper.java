/*
 * RxJava function that turns a stream failure into a replacement error source. The Throwable goes
 * through the MultiRegionService's errorMapper, and the id chosen at construction decides whether
 * the result is a failing Single or a failing Completable. apply forwards to map and casts the
 * result to the stream type the caller expects, so the id must match that stream.
 */
package app.di;

public final class ErrorMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final int id;
    public final MultiRegionService source;

    /**
     * The service is held by reference; its errorMapper is read when a failure arrives, not at
     * construction.
     */
    public ErrorMapper(MultiRegionService source, int i) {
        this.id = i;
        this.source = source;
    }

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        return (T) map(obj);
    }

    /**
     * Ids 0, 1, 2 and any value not listed, for example 7 or -1, produce a SingleError; only id 3
     * produces a CompletableError.
     */
    public final Object map(Object obj) {
        switch (this.id) {
            case 0: {
                MultiRegionService owner = this.source;
                Throwable throwable = (Throwable) obj;
                // Both checks throw if the owner or the throwable is null, before any mapping
                // runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                // justCallable wraps the already-mapped error, so every subscriber to this Single
                // receives the mapped Throwable instead of the original one.
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(owner.errorMapper.mapError(throwable)));
            }
            case 1: {
                MultiRegionService owner = this.source;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(owner.errorMapper.mapError(throwable)));
            }
            case 2: {
                MultiRegionService owner = this.source;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(owner.errorMapper.mapError(throwable)));
            }
            case 3: {
                MultiRegionService owner = this.source;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                // The only Completable branch, so id 3 fits only streams that resume a
                // Completable.
                return new io.reactivex.internal.operators.completable.CompletableError(owner.errorMapper.mapError(throwable));
            }
            default: {
                MultiRegionService owner = this.source;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(owner.errorMapper.mapError(throwable)));
            }
        }
    }
}
