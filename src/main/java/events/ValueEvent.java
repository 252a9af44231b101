package events;

/**
 * An event that carries one value.
 */
public interface ValueEvent {
    Object value();
}
