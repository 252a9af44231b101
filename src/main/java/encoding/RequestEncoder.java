package encoding;

/**
 * Writes a request body.
 */
public interface RequestEncoder {
}
