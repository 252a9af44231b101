/*
 * Builds the error source that resumes a failed request stream: the failure goes through the owner
 * service's errorMapper and is wrapped as a Completable error for index 0 or a Single error for
 * any other index. apply only casts map's result to T, so whoever builds an instance must pick the
 * index that matches the stream type it serves.
 */
package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class AuthErrorMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final int caseIndex;
    public final LorriroService owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        return (T) map(obj);
    }

    /**
     * Throws ClassCastException if the input is not a Throwable or the owner's errorMapper is not
     * an ErrorMapper2, before any source is built.
     */
    public final Object map(Object obj) {
        switch (this.caseIndex) {
            case 0:
                LorriroService lorriroService = (LorriroService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) lorriroService.errorMapper).mapError((Throwable) obj));
            case 1:
                LorriroService lorriroService2 = (LorriroService) this.owner;
                obj = ((ErrorMapper2) lorriroService2.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            default:
                LorriroService lorriroService3 = (LorriroService) this.owner;
                obj = ((ErrorMapper2) lorriroService3.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
        }
    }

    public AuthErrorMapper(LorriroService lorriroService, int i) {
        this.caseIndex = i;
        this.owner = lorriroService;
    }
}
