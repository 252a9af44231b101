package app.di;

import com.ihsanbal.logging.Level;

public final class LoggingClientProvider implements hl.a_2 {

    @Override
    public Object get() {
        // Builds a new logging interceptor at BASIC level on each call; no instance is shared.
        qb.c_2.a_2 builder = new qb.c_2.a_2();
        Level level = Level.BASIC;
        wb.g_2.f(level, "level");
        builder.d = level;
        builder.c = 2;
        return new qb.c_2(builder, null);
    }

    public static final class InstanceHolder {
        public static final LoggingClientProvider INSTANCE = new LoggingClientProvider();
    }
}
