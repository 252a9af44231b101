/*
 * Converts an error from a LorriroService stream into a failing RxJava source for
 * onErrorResumeNext-style use. The owner's errorMapper rewrites the throwable, and caseId decides
 * whether the result is wrapped in a SingleError or a CompletableError. Cases 2, 3, 4 and 6 give a
 * Completable, and cases 0, 1, 5, 7 to 12 and any other value give a Single. Each branch runs
 * Kotlin null checks before mapping, so a null throwable or owner throws before the mapper is
 * called.
 */
package app.di;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.single.SingleError;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

// Error handler shared by several call sites; caseId picks whether the mapped error is emitted as a Single or a Completable.
public final class ThrowableMapperFunction<T> implements Function<Object, T> {
    /**
     * Fixed at construction; the branch it picks must match the type of the stream that uses this
     * instance. For example, a stream resumed with case 2 gets a Completable.
     */
    public final int caseId;
    /**
     * Source of the errorMapper used in every branch.
     */
    public final LorriroService owner;

    /** The mapped source, typed for the stream it resumes. */
    @Override
    @SuppressWarnings("unchecked")
    public final T apply(Object obj) {
        // Unchecked cast: if a caseId returns a source type that differs from T, the failure
        // appears only when the stream resumes with it.
        return (T) map(obj);
    }

    /**
     * The branches differ only in their wrapper type and, in case 7, the parameter name shown in
     * the null-check message. Each branch reads the owner, casts the input to Throwable, checks
     * both for null, maps and wraps.
     */
    public final Object map(Object obj) {
        switch (this.caseId) {
            // Cases 0 and 1 have the same body: a SingleError built from a Callable that returns
            // the mapped error.
            case 0: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                // checkNotNullParameter throws if its argument is null, with the given name in the
                // message; a non-Throwable input fails one step earlier, at the cast.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                // justCallable defers the error to a Callable that SingleError calls on each
                // subscription, so every subscriber gets the same mapped instance.
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 1: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            // Cases 2, 3, 4 and 6 return a CompletableError, which signals the mapped error to
            // each subscriber at once.
            case 2: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            case 3: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            case 4: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            // Single-typed, like cases 0 and 1.
            case 5: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            // Completable-typed, like cases 2 to 4.
            case 6: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                return new CompletableError(mapError);
            }
            // Same as the other Single cases except that the null-check message names the
            // throwable "it".
            case 7: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "it");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            // Cases 8 through 12 have the same body and return Single sources.
            case 8: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 9: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 10: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 11: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            case 12: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
            // Any caseId not listed above, including negative values and values above 12, gets a
            // SingleError.
            default: {
                LorriroService lorriroService = this.owner;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(lorriroService, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Throwable mapError = lorriroService.errorMapper.mapError(throwable);
                Callable<Throwable> errorSupplier = Functions.justCallable(mapError);
                return new SingleError<>(errorSupplier);
            }
        }
    }

    /**
     * One instance serves one call site: the owner supplies the mapper, and caseId fixes the
     * wrapper type.
     */
    public ThrowableMapperFunction(LorriroService lorriroService, int caseId) {
        this.caseId = caseId;
        this.owner = lorriroService;
    }
}
