/*
 * Gets WorkManager from the app instance on each call and throws a NullPointerException with a
 * fixed message if none comes back. get() only forwards to it.
 */
package app.inject;

import androidx.work.WorkManager;

import com.lorriro.LorriroApp;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the app's WorkManager.
 */
public final class FuturesFactory implements Provider {
    public static final class FuturesHolder {
        /**
         * Created when the holder class is first touched.
         */
        public static final FuturesFactory INSTANCE = new FuturesFactory();
    }

    public static WorkManager provide() {
        WorkManager workManager = WorkManager.getInstance(LorriroApp.getInstance());
        Objects.requireNonNull(workManager, "Cannot return null from a non-@Nullable @Provides method");
        return workManager;
    }

    @Override
    public Object get() {
        return provide();
    }
}
