/*
 * Provider that creates a new cached thread pool on each get call, so callers never share a pool;
 * one shared factory instance sits in a nested holder class.
 */
package app.inject;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

public final class ExecutorFactory implements Provider {
    public static final class ExecutorFactoryHolder {
        public static final ExecutorFactory instance = new ExecutorFactory();
    }
    @Override
    public final Object get() {
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        // Keeps the non-null contract of a provides method.
        Objects.requireNonNull(newCachedThreadPool, "Cannot return null from a non-@Nullable @Provides method");
        return newCachedThreadPool;
    }
}
