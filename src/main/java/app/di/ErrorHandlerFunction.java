/*
 * Turns an error thrown inside a TimelineRepository stream into a failing RxJava source. The error
 * passes through the owner's errorMapper, and the mapped error is wrapped in a SingleError or a
 * CompletableError. TimelineRepository.fetchTimeline passes an instance with case 0 to
 * onErrorResumeNext, so the caller sees the mapped error instead of the raw one.
 */
package app.di;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.single.SingleError;

import java.util.concurrent.Callable;

// Error handler for the repository's calls; caseId picks whether the mapped error is emitted as a Single or a Completable.
public final class ErrorHandlerFunction<T> implements Function<Object, T> {

    /**
     * Cases 0 and any value above 2 give a Single, and cases 1 and 2 give a Completable.
     */
    public final int caseId;

    public final TimelineRepository owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // The cast is unchecked, so a caseId whose source type differs from the stream's type
        // fails only when the stream resumes.
        return (T) map(obj);
    }

    public final Object map(Object obj) {
        switch (this.caseId) {
            // Functions.justCallable defers the mapped error to a Callable, so the SingleError
            // gets its error when a subscriber arrives.
            case 0: {
                TimelineRepository timelineRepository = this.owner;
                Throwable throwable = (Throwable) obj;
                Throwable mapError = timelineRepository.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            // Cases 1 and 2 have the same body.
            case 1: {
                TimelineRepository timelineRepository = this.owner;
                Throwable throwable = (Throwable) obj;
                Throwable mapError = timelineRepository.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            case 2: {
                TimelineRepository timelineRepository = this.owner;
                Throwable throwable = (Throwable) obj;
                Throwable mapError = timelineRepository.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            // Any caseId other than 0, 1 or 2 lands here and acts like case 0.
            default: {
                TimelineRepository timelineRepository = this.owner;
                Throwable throwable = (Throwable) obj;
                Throwable mapError = timelineRepository.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
        }
    }

    /**
     * Both fields are final, so one instance handles one case for one repository.
     */
    public ErrorHandlerFunction(TimelineRepository timelineRepository, int caseId) {
        this.caseId = caseId;
        this.owner = timelineRepository;
    }
}
