package transport;

/**
 * Where a batch of events goes: the backend that receives it.
 */
public final class DeliveryContext {
    public final String backendName;

    public DeliveryContext(String backendName) {
        this.backendName = backendName;
    }
}
