/*
 * Wraps a Single so that any error is replaced by the ErrorResumeMapper's output for id i, which
 * must be an id that yields a SingleError.
 */
package app.di;

import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.Objects;

public final class ResumeNextFactory {
    public static io.reactivex.Single resumeNext(PlansService repository, int i, io.reactivex.Single single) {
        ErrorResumeMapper mapper = new ErrorResumeMapper(repository, i);
        Objects.requireNonNull(single);
        return new SingleResumeNext<>(single, mapper);
    }
}
