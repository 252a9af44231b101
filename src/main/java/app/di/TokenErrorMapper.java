/*
 * Wraps a challenge request failure as an error source: map runs the Throwable through the owner's
 * errorMapper and returns a CompletableError for indices 0, 5 and any unlisted index, or a
 * SingleError for 1 to 4 and 6. apply casts the result to T unchecked, so the caller must use an
 * index matching its stream type.
 */
package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class TokenErrorMapper<T> implements io.reactivex.functions.Function<Object, T> {
    public final int caseIndex;
    public final ChallengeService owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // A wrong index is only noticed where the source is used; index 1 in a Completable chain,
        // for example, yields a SingleError.
        return (T) map(obj);
    }

    public final Object map(Object obj) {
        switch (this.caseIndex) {
            case 0:
                ChallengeService challengeService = (ChallengeService) this.owner;
                // CompletableError holds the mapped Throwable itself, so every subscriber sees
                // that one instance.
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) challengeService.errorMapper).mapError((Throwable) obj));
            case 1:
                ChallengeService challengeService2 = (ChallengeService) this.owner;
                obj = ((ErrorMapper2) challengeService2.errorMapper).mapError((Throwable) obj);
                // justCallable supplies the Callable SingleError expects, returning the already
                // mapped Throwable on each subscription.
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 2:
                ChallengeService challengeService3 = (ChallengeService) this.owner;
                obj = ((ErrorMapper2) challengeService3.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 3:
                ChallengeService challengeService4 = (ChallengeService) this.owner;
                obj = ((ErrorMapper2) challengeService4.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 4:
                ChallengeService challengeService5 = (ChallengeService) this.owner;
                obj = ((ErrorMapper2) challengeService5.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            case 5:
                ChallengeService challengeService6 = (ChallengeService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) challengeService6.errorMapper).mapError((Throwable) obj));
            case 6:
                ChallengeService challengeService7 = (ChallengeService) this.owner;
                obj = ((ErrorMapper2) challengeService7.errorMapper).mapError((Throwable) obj);
                return new io.reactivex.internal.operators.single.SingleError(io.reactivex.internal.functions.Functions.justCallable(obj));
            // Unlike the other mappers in this package, the fallback here is Completable: index 7,
            // 8 or -1 all give a CompletableError.
            default:
                ChallengeService challengeService8 = (ChallengeService) this.owner;
                return new io.reactivex.internal.operators.completable.CompletableError(((ErrorMapper2) challengeService8.errorMapper).mapError((Throwable) obj));
        }
    }

    /**
     * Stores the owner unchecked; a null owner fails with NullPointerException on the first map
     * call.
     */
    public TokenErrorMapper(ChallengeService challengeService, int i) {
        this.caseIndex = i;
        this.owner = challengeService;
    }
}
