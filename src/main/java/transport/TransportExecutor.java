package transport;

import java.util.concurrent.Executor;

// Stands for a library-internal type: the executor report sending runs on.
public interface TransportExecutor extends Executor {
}
