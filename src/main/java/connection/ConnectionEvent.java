package connection;

/**
 * A tracker connection was asked for.
 */
public final class ConnectionEvent {
}
