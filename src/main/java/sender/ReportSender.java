package sender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import transport.TransportExecutor;

// Stands for a library-internal type (Crashlytics report sender): the executor reports are sent on.
public final class ReportSender {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public static final TransportExecutor EXECUTOR = SENDER::execute;

    private ReportSender() {
    }
}
