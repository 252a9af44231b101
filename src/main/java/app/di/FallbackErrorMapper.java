/*
 * Supplies the error source that replaces a failing ProgressService stream. map null-checks the
 * service and the Throwable, converts the Throwable with the service's RestErrorMapper, and
 * returns it inside a SingleError or a CompletableError as the fixed id dictates. apply forwards
 * to map with an unchecked cast, so whoever builds the mapper must choose an id whose wrapper fits
 * the stream it resumes.
 */
package app.di;

/**
 * Error mapper bound to an ProgressService. Each branch sends the Throwable through the gateway's
 * errorMapper; the id only chooses which wrapper comes back.
 */
public final class FallbackErrorMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final int id;
    public final ProgressService gateway;

    /**
     * The id is fixed here and never changes, so each instance always returns the same wrapper
     * kind.
     */
    public FallbackErrorMapper(ProgressService gateway, int i) {
        this.id = i;
        this.gateway = gateway;
    }

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // No type check happens at this cast; a mismatched wrapper fails only where the stream
        // uses the returned source.
        return (T) map(obj);
    }

    public final Object map(Object obj) {
        // Ids giving CompletableError: 0, 4, 6. Ids giving SingleError: 1, 2, 3, 5, 7 and any
        // other value, for example 8 or -1, through default.
        switch (this.id) {
            case 0: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                // Throws before mapping if the service or the throwable is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                // Casting assumes the gateway's errorMapper is a RestErrorMapper; if it is another
                // type, this branch throws ClassCastException.
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 1 yields a SingleError whose callable hands back the already-mapped Throwable.
            case 1: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 2 is identical to id 1.
            case 2: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 3 is another Single branch, the same as ids 1 and 2.
            case 3: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 4 is the second Completable id after 0; the mapped error goes straight into
            // CompletableError.
            case 4: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 5 returns to the Single wrapper.
            case 5: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 6 is the last Completable id; every higher id yields a Single.
            case 6: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 7 is the last explicit id, a Single branch.
            case 7: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Covers ids above 7 and all negatives, each giving a SingleError.
            default: {
                ProgressService owner = this.gateway;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
        }
    }
}
