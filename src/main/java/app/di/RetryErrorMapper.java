package app.di;

/**
 * Error mapper bound to an LorriroService. Every branch maps the Throwable through its errorMapper;
 * the id only picks the wrapper.
 */
public final class RetryErrorMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final int id;
    public final LorriroService dataSource;

    public RetryErrorMapper(LorriroService dataSource, int i) {
        this.id = i;
        this.dataSource = dataSource;
    }

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        return (T) map(obj);
    }

    public final Object map(Object obj) {
        // Ids 0 to 3 return xk.f_2. Ids 4, 5, 6 and any other value, negative or above 6, return
        // uk.a_2.
        switch (this.id) {
            case 0: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                // Casting errorMapper to RestErrorMapper throws ClassCastException if the data
                // source holds another type.
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 1: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 2: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 3: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.single.SingleError<>(io.reactivex.internal.functions.Functions.justCallable(((RestErrorMapper) owner.errorMapper).mapError(throwable)));
            }
            case 4: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 5: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            case 6: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
            default: {
                LorriroService owner = this.dataSource;
                Throwable throwable = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "throwable");
                return new io.reactivex.internal.operators.completable.CompletableError(((RestErrorMapper) owner.errorMapper).mapError(throwable));
            }
        }
    }
}
