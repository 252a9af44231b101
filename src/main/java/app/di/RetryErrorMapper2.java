/*
 * Converts a failure from a user service request into an error source a stream can resume with:
 * map passes the Throwable through the owner's errorMapper immediately and wraps the result in a
 * CompletableError or a SingleError, depending on the index fixed when the instance was built.
 * apply adds only an unchecked cast to T, so each construction site must choose an index whose
 * source type matches the stream it handles. The two final fields are the only state, so one
 * instance can serve many failures.
 */
package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class RetryErrorMapper2<T> implements io.reactivex.functions.Function<Object, T> {
    /**
     * Completable error for 6 to 9, 12, 15 to 17, 20, 23 to 25 and 28; Single error for 0 to 5,
     * 10, 11, 13, 14, 18, 19, 21, 22, 26, 27 and every index outside 0 to 28.
     */
    public final int caseIndex;
    /**
     * Provides errorMapper for all cases; a null owner makes map throw NullPointerException, and
     * an errorMapper that is not an ErrorMapper2 makes it throw ClassCastException.
     */
    public final UserService owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // A mismatch between T and the built source is not detected here; for instance index 6
        // used as a Single fallback hands back a CompletableError, and the cast fails where RxJava
        // uses it.
        return (T) map(obj);
    }

    /**
     * The input must be a Throwable; anything else throws ClassCastException in every branch
     * before a source is built.
     */
    public final Object map(Object obj) {
        // The branches differ only in the wrapper type: every one maps the error the same way
        // through the same owner.
        switch (this.caseIndex) {
            case 0:
                UserService userService = (UserService) this.owner;
                obj = ((ErrorMapper2) userService.errorMapper).mapError((Throwable) obj);
                // justCallable turns the mapped Throwable into the Callable SingleError needs;
                // each subscriber calls it and receives the same instance, not a freshly mapped
                // one.
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 1:
                UserService userService2 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService2.errorMapper).mapError((Throwable) obj);
                // Indices 1 through 5 repeat index 0 exactly.
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 2:
                UserService userService3 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService3.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 3:
                UserService userService4 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService4.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 4:
                UserService userService5 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService5.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 5:
                UserService userService6 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService6.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 6:
                UserService userService7 = (UserService) this.owner;
                // Index 6 opens the first run of Completable cases, 6 to 9; CompletableError takes
                // the mapped Throwable without a Callable.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService7.errorMapper).mapError((Throwable) obj));
            case 7:
                UserService userService8 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService8.errorMapper).mapError((Throwable) obj));
            case 8:
                UserService userService9 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService9.errorMapper).mapError((Throwable) obj));
            case 9:
                UserService userService10 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService10.errorMapper).mapError((Throwable) obj));
            case 10:
                UserService userService11 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService11.errorMapper).mapError((Throwable) obj);
                // Back to Single for 10 and 11.
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 11:
                UserService userService12 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService12.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 12:
                UserService userService13 = (UserService) this.owner;
                // Index 12 is a lone Completable case between Single ones.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService13.errorMapper).mapError((Throwable) obj));
            case 13:
                UserService userService14 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService14.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 14:
                UserService userService15 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService15.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 15:
                UserService userService16 = (UserService) this.owner;
                // Indices 15, 16 and 17 form a second run of Completable cases.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService16.errorMapper).mapError((Throwable) obj));
            case 16:
                UserService userService17 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService17.errorMapper).mapError((Throwable) obj));
            case 17:
                UserService userService18 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService18.errorMapper).mapError((Throwable) obj));
            case 18:
                UserService userService19 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService19.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 19:
                UserService userService20 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService20.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 20:
                UserService userService21 = (UserService) this.owner;
                // Index 20 is Completable; its neighbours 18, 19, 21 and 22 are Single.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService21.errorMapper).mapError((Throwable) obj));
            case 21:
                UserService userService22 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService22.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 22:
                UserService userService23 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService23.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 23:
                UserService userService24 = (UserService) this.owner;
                // Third Completable run: indices 23, 24 and 25.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService24.errorMapper).mapError((Throwable) obj));
            case 24:
                UserService userService25 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService25.errorMapper).mapError((Throwable) obj));
            case 25:
                UserService userService26 = (UserService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService26.errorMapper).mapError((Throwable) obj));
            case 26:
                UserService userService27 = (UserService) this.owner;
                // Indices 26 and 27 are the last Single cases before the final Completable one.
                obj = ((ErrorMapper2) userService27.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 27:
                UserService userService28 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService28.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 28:
                UserService userService29 = (UserService) this.owner;
                // Index 28 is the highest explicit case and is Completable.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) userService29.errorMapper).mapError((Throwable) obj));
            // Every other index, for example 29 or -1, lands here and gets a Single error, so an
            // out-of-range index is never rejected.
            default:
                UserService userService30 = (UserService) this.owner;
                obj = ((ErrorMapper2) userService30.errorMapper).mapError((Throwable) obj);
                // Traced: a failure passed to an index-40 instance returns a SingleError whose
                // subscribers all receive the one Throwable that errorMapper produced.
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
        }
    }

    /**
     * No validation: owner and index are stored as given, and errors from a bad value appear only
     * when map runs.
     */
    public RetryErrorMapper2(UserService userService, int i) {
        this.caseIndex = i;
        this.owner = userService;
    }
}
