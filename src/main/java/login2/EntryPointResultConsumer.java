/*
 * Adapts the success and error callbacks of an Rx subscription to one Kotlin function. Type 0
 * passes the emitted EntryPointManager.Result on unchanged. Any other type logs the Throwable and
 * passes UNKNOWNEXCEPTION instead, so the caller gets a Result either way.
 */
package login2;

import com.lorriro.managers.global.EntryPointManager;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

public final class EntryPointResultConsumer implements Consumer {
    public final int type;
    public final Function1 handleResult;

    public EntryPointResultConsumer(Function1 function1, int type) {
        this.type = type;
        this.handleResult = function1;
    }

    /**
     * Replaces any failure with UNKNOWNEXCEPTION so handleResult never receives a Throwable; the
     * cause survives only in the log.
     */
    private void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(this.handleResult, "$handleResult");
        Logger2.errorWithCause(throwable, "EntryPointManager.performCheck threw an exception");
        this.handleResult.invoke(EntryPointManager.Result.UNKNOWNEXCEPTION);
    }

    private void onResult(EntryPointManager.Result result) {
        Intrinsics.checkNotNullParameter(this.handleResult, "$handleResult");
        Intrinsics.checkNotNullExpressionValue(result, "it");
        this.handleResult.invoke(result);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                onResult((EntryPointManager.Result) obj);
                return;
            default:
                onError((Throwable) obj);
                return;
        }
    }
}
