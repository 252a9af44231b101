package connection;

/**
 * Told when a tracker connection is asked for.
 */
public interface ConnectionListener {
    void onConnectionEvent(ConnectionEvent connectionEvent);
}
