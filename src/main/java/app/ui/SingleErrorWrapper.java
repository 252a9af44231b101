package app.ui;

import app.di.EnterpriseChallengeService;
import app.di.ErrorResponseMapper;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleResumeNext;

/**
 * Wraps a request so that its failure goes through the service's error mapping of the given kind.
 */
public final class SingleErrorWrapper {

    private SingleErrorWrapper() {
    }

    public static <T> Single<T> wrap(EnterpriseChallengeService service, int kind, Single<T> request) {
        return new SingleResumeNext<>(request, new ErrorResponseMapper(service, kind));
    }
}
