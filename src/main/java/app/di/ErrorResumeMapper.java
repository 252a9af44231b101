/*
 * Builds the fallback source for a failing PlansService stream: map null-checks its inputs,
 * converts the Throwable with the service's RestErrorMapper and wraps the result in SingleError or
 * CompletableError according to the fixed id. ResumeNextFactory hands it to SingleResumeNext, so
 * an id used there must be one that yields a SingleError. apply only forwards to map and casts the
 * result.
 */
package app.di;

/**
 * Error mapper bound to an PlansService. Every branch sends the Throwable through the
 * repository's errorMapper; only the result wrapper differs by id.
 */
public final class ErrorResumeMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final int id;
    public final PlansService repository;

    /**
     * The id is fixed for the mapper's lifetime, so one instance serves a single stream kind.
     */
    public ErrorResumeMapper(PlansService repository, int i) {
        this.id = i;
        this.repository = repository;
    }

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // The cast is unchecked here; a wrapper that does not fit the stream shows up only where
        // the returned source is used.
        return (T) map(obj);
    }

    /**
     * Ids giving SingleError: 0, 3, 4, 6, 7, 8, 10. Ids giving CompletableError: 1, 2, 5, 9, 11,
     * 12 and, through default, any other value such as 13 or -1.
     */
    public final Object map(Object obj) {
        switch (this.id) {
            case 0: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                // Throws on a null service or a null throwable before any mapping is done.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                // Casting assumes the service's errorMapper is a RestErrorMapper; any other type
                // throws ClassCastException when this branch runs.
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 1 resumes a Completable: the mapped Throwable goes straight into
            // CompletableError, with no callable around it.
            case 1: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 2 takes the same Completable path as id 1.
            case 2: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 3 returns to the Single form, with the mapped error supplied through a callable.
            case 3: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 4 is a Single path; the error is mapped once, before the source exists, so every
            // subscriber sees that one instance.
            case 4: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 5 ends a Completable with the mapped error and emits no value.
            case 5: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 6 is a Single branch, identical to id 0.
            case 6: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 7 is another Single branch, identical to ids 0 and 6.
            case 7: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 8 also yields a SingleError built from the mapped Throwable.
            case 8: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 9 switches back to CompletableError.
            case 9: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 10 is the last id that yields a SingleError; every id above it ends in a
            // Completable.
            case 10: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            // Id 11 is a Completable branch, like ids 1, 2, 5 and 9.
            case 11: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Id 12 is the last explicit id, also a Completable.
            case 12: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            // Covers ids above 12 and all negative ids, each ending in a CompletableError.
            default: {
                PlansService owner = this.repository;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
        }
    }
}
