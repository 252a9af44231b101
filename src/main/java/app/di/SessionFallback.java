package app.di;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Resumes a failed session call with its error as the holder's mapper maps it.
 */
public final class SessionFallback implements Function<Throwable, CompletableSource> {
    public final SessionHolder holder;
    public final int kind;

    public SessionFallback(SessionHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public CompletableSource apply(Throwable throwable) {
        return Completable.error(holder.handler.mapError(throwable));
    }
}
