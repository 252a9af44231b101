/*
 * Converts a failure from an enterprise challenge request into a ready-made error source: map runs
 * the Throwable through the owner's errorMapper at once, then wraps the result as a
 * CompletableError or a SingleError, chosen by the index fixed at construction. apply just casts
 * that source to T, so the index and the type the caller expects must agree, and a mismatch only
 * fails later, where the source is used. The two final fields are the only state, so one instance
 * can be reused for many failures.
 */
package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class ErrorResponseMapper<T> implements io.reactivex.functions.Function<Object, T> {
    /**
     * Indices 0, 2, 3, 5 and 11 give a Completable error; every other value, including negative
     * ones and anything above 15, gives a Single error.
     */
    public final int caseIndex;
    /**
     * Supplies the errorMapper used by every case; it must be an ErrorMapper2 or the cast in map
     * throws.
     */
    public final EnterpriseChallengeService owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // The cast is unchecked, so a wrong T is not caught here: an index-0 instance used where a
        // Single source is expected returns a CompletableError, and the ClassCastException
        // surfaces where RxJava uses the result.
        return (T) map(obj);
    }

    public final Object map(Object obj) {
        // Each branch maps the error eagerly, once per failure, so the mapped Throwable exists
        // before anyone subscribes to the returned source.
        switch (this.caseIndex) {
            case 0:
                EnterpriseChallengeService enterpriseChallengeService = (EnterpriseChallengeService) this.owner;
                // CompletableError takes the mapped Throwable directly; every subscriber to it
                // receives that same instance.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) enterpriseChallengeService.errorMapper).mapError((Throwable) obj));
            case 1:
                EnterpriseChallengeService enterpriseChallengeService2 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService2.errorMapper).mapError((Throwable) obj);
                // SingleError needs a Callable, so justCallable wraps the already mapped
                // Throwable; each subscription calls it and gets the same object rather than
                // mapping again.
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 2:
                EnterpriseChallengeService enterpriseChallengeService3 = (EnterpriseChallengeService) this.owner;
                // Indices 2 and 3 build exactly what index 0 builds.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) enterpriseChallengeService3.errorMapper).mapError((Throwable) obj));
            case 3:
                EnterpriseChallengeService enterpriseChallengeService4 = (EnterpriseChallengeService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) enterpriseChallengeService4.errorMapper).mapError((Throwable) obj));
            case 4:
                EnterpriseChallengeService enterpriseChallengeService5 = (EnterpriseChallengeService) this.owner;
                // Indices 4, 6 through 10 and 12 through 15 all take this Single path and give
                // identical results.
                obj = ((ErrorMapper2) enterpriseChallengeService5.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 5:
                EnterpriseChallengeService enterpriseChallengeService6 = (EnterpriseChallengeService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) enterpriseChallengeService6.errorMapper).mapError((Throwable) obj));
            case 6:
                EnterpriseChallengeService enterpriseChallengeService7 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService7.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 7:
                EnterpriseChallengeService enterpriseChallengeService8 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService8.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 8:
                EnterpriseChallengeService enterpriseChallengeService9 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService9.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 9:
                EnterpriseChallengeService enterpriseChallengeService10 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService10.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 10:
                EnterpriseChallengeService enterpriseChallengeService11 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService11.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 11:
                EnterpriseChallengeService enterpriseChallengeService12 = (EnterpriseChallengeService) this.owner;
                // Index 11 is the last Completable case; all explicit indices after it give Single
                // errors.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) enterpriseChallengeService12.errorMapper).mapError((Throwable) obj));
            case 12:
                EnterpriseChallengeService enterpriseChallengeService13 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService13.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 13:
                EnterpriseChallengeService enterpriseChallengeService14 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService14.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 14:
                EnterpriseChallengeService enterpriseChallengeService15 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService15.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 15:
                EnterpriseChallengeService enterpriseChallengeService16 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService16.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            default:
                // Any index not listed above, such as 16 or -1, falls here and gets a Single
                // error, so an unplanned index never fails in the switch itself.
                EnterpriseChallengeService enterpriseChallengeService17 = (EnterpriseChallengeService) this.owner;
                obj = ((ErrorMapper2) enterpriseChallengeService17.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
        }
    }

    /**
     * Stores the owner and index without checking them; a null owner only fails, with
     * NullPointerException, when map first runs.
     */
    public ErrorResponseMapper(EnterpriseChallengeService enterpriseChallengeService, int i) {
        this.caseIndex = i;
        this.owner = enterpriseChallengeService;
    }
}
