package eventstore;

/**
 * Reads every stored record in one go.
 */
public interface ResultSource {
    Object readAll();
}
