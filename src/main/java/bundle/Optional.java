package bundle;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Holds a value or nothing. Null always means empty, because the one-argument constructor rejects
 * null.
 */
public final class Optional<T> {

    /**
     * Readers of this field directly must treat null as empty.
     */
    public final T value;

    /**************************************************************************
     * Constructs an empty instance.
     **************************************************************************/
    public Optional() {
        this.value = null;
    }

    /**************************************************************************
     * Constructs an instance with the value present.
     *
     * @param value the non-null value to be present
     * @throws NullPointerException if value is null
     **************************************************************************/
    public Optional(T value) {
        this.value = Objects.requireNonNull(value, "value for optional is empty.");
    }

    /**************************************************************************
     * Returns an <code>Optional</code> holding the specified value, or an
     * empty one if the value is null.
     *
     * @param value the value to be present, may be null
     * @param <T> the class of the value
     * @return an <code>Optional</code> with the value present, or an empty
     * <code>Optional</code> if value is null
     **************************************************************************/
    public static <T> Optional<T> of(T value) {
        // Unlike java.util.Optional.of, a null argument is accepted here and gives an empty
        // instance rather than throwing.
        return (value == null) ? new Optional<>() : new Optional<>(value);
    }

    /**************************************************************************
     * If a value is present, returns the value, otherwise throws
     * NoSuchElementException.
     *
     * @return the non-null value held by this <code>Optional</code>
     * @throws NoSuchElementException if no value is present
     **************************************************************************/
    public T get() {
        // An empty instance throws instead of returning null, so get never hands null to a caller.
        // Check isPresent first to avoid the exception.
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    /**************************************************************************
     * Return <code>true</code> if there is a value present, otherwise
     * <code>false</code>.
     *
     * @return <code>true</code> if there is a value present, otherwise
     * <code>false</code>
     **************************************************************************/
    public boolean isPresent() {
        return value != null;
    }
}
