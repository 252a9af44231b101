/*
 * Provider that builds a new LoggingInterceptor at BASIC level on each get() call.
 */
package app.di;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

public final class LoggingClientProvider implements javax.inject.Provider {

    @Override
    public Object get() {
        LoggingInterceptor.Builder builder = new LoggingInterceptor.Builder();
        Level level = Level.BASIC;
        // Throws if the level is null; here it is an enum constant, so the check passes.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(level, "level");
        builder.setLevel(level);
        builder.log(2);
        return builder.build();
    }

    public static final class InstanceHolder {
        public static final LoggingClientProvider INSTANCE = new LoggingClientProvider();
    }
}
