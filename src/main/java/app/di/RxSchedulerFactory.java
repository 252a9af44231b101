/*
 * Supplies RxJava's shared io scheduler through a stateless provider held in a single shared
 * instance.
 */
package app.di;

import io.reactivex.Scheduler;

import java.util.Objects;

import javax.inject.Provider;

public final class RxSchedulerFactory implements Provider {

    public static final class InstanceHolder {
        public static final RxSchedulerFactory INSTANCE = new RxSchedulerFactory();
    }

    @Override
    public Object get() {
        return providePinner();
    }

    /**
     * Schedulers.io() returns the same shared scheduler on each call, so callers share its thread
     * pool.
     */
    public static Scheduler providePinner() {
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        Objects.requireNonNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
        return scheduler;
    }
}
