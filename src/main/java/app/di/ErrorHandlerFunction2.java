/*
 * Maps an error raised in a TrackerService stream through that service's errorMapper and returns a
 * failing RxJava source carrying the mapped error. Cases 2 and 3 wrap it in a SingleError, and
 * cases 0, 1, 4 and any other value wrap it in a CompletableError. Every branch first runs Kotlin
 * null checks on the owner and the throwable, so a null error throws before the mapper is called.
 */
package app.di;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.single.SingleError;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

// Error handler shared by several call sites; caseId picks whether the mapped error is emitted as a Single or a Completable.
public final class ErrorHandlerFunction2<T> implements Function<Object, T> {
    /**
     * Picks the branch in map; the caller must pick a value whose source type (Single or
     * Completable) matches the stream that apply resumes.
     */
    public final int caseId;
    public final TrackerService owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // The cast is unchecked, so a Completable from a Completable case used to resume a Single
        // stream fails at runtime, not at compile time.
        return (T) map(obj);
    }

    public final Object map(Object obj) {
        switch (this.caseId) {
            case 0: {
                TrackerService trackerService = this.owner;
                Throwable throwable = (Throwable) obj;
                // Intrinsics.checkNotNullParameter throws if the value is null, naming the
                // parameter given here in its message.
                Intrinsics.checkNotNullParameter(trackerService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = trackerService.errorMapper.mapError(throwable);
                // CompletableError takes the mapped throwable directly and signals it to each
                // subscriber.
                return new CompletableError(mapError);
            }
            // Cases 0, 1 and 4 and the default branch have the same body.
            case 1: {
                TrackerService trackerService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(trackerService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = trackerService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            // Cases 2 and 3 have the same body.
            case 2: {
                TrackerService trackerService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(trackerService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = trackerService.errorMapper.mapError(throwable);
                // justCallable wraps the mapped error in a Callable, and SingleError calls it when
                // a subscriber arrives.
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 3: {
                TrackerService trackerService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(trackerService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = trackerService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 4: {
                TrackerService trackerService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(trackerService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = trackerService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            // Any caseId other than 0 to 4 acts like cases 0, 1 and 4.
            default: {
                TrackerService trackerService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(trackerService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = trackerService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
        }
    }

    /**
     * One instance is bound to one service and one case.
     */
    public ErrorHandlerFunction2(TrackerService trackerService, int caseId) {
        this.caseId = caseId;
        this.owner = trackerService;
    }
}
