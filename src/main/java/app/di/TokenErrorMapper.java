package app.di;

// Turns a request failure into an error source; the case index picks the kind of source.
public final class TokenErrorMapper implements pk.f_2 {
    /**
     * Fixed at construction. Indexes 0 and 5, every value from 7 up, and negatives give uk.a_2.
     * Indexes 1 to 4 and 6 give xk.f_2 around rk.a_2.h_2.
     */
    public final int caseIndex;
    public final ChallengeService owner;

    @Override
    public final Object apply(Object obj) {
        // The failure is always mapped by the owner's errorMapper first. A non-Throwable argument
        // or a mapper that is not an ErrorMapper throws ClassCastException.
        switch (this.caseIndex) {
            case 0:
                ChallengeService challengeService = (ChallengeService) this.owner;
                return new uk.a_2(((ErrorMapper) challengeService.errorMapper).mapError((Throwable) obj));
            case 1:
                ChallengeService challengeService2 = (ChallengeService) this.owner;
                obj = ((ErrorMapper) challengeService2.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 2:
                ChallengeService challengeService3 = (ChallengeService) this.owner;
                obj = ((ErrorMapper) challengeService3.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 3:
                ChallengeService challengeService4 = (ChallengeService) this.owner;
                obj = ((ErrorMapper) challengeService4.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 4:
                ChallengeService challengeService5 = (ChallengeService) this.owner;
                obj = ((ErrorMapper) challengeService5.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            case 5:
                ChallengeService challengeService6 = (ChallengeService) this.owner;
                return new uk.a_2(((ErrorMapper) challengeService6.errorMapper).mapError((Throwable) obj));
            case 6:
                ChallengeService challengeService7 = (ChallengeService) this.owner;
                obj = ((ErrorMapper) challengeService7.errorMapper).mapError((Throwable) obj);
                return new xk.f_2(new rk.a_2.h_2(obj));
            // Here the fallback is uk.a_2, unlike the other mappers, whose fallback wraps in
            // xk.f_2.
            default:
                ChallengeService challengeService8 = (ChallengeService) this.owner;
                return new uk.a_2(((ErrorMapper) challengeService8.errorMapper).mapError((Throwable) obj));
        }
    }

    public TokenErrorMapper(ChallengeService challengeService, int i) {
        this.caseIndex = i;
        this.owner = challengeService;
    }
}
