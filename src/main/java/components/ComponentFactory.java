/*
 * Builds components for a dependency container, with the number set at construction choosing what
 * create returns. Numbers 0 and 1 hand the container to the transport and installations
 * registrars' own builders. Any other number gathers the LibraryEntry set from the container and
 * wraps it in a Publisher with one process-wide Registry.
 */
package components;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import container.Container;
import container.Factory;

import java.util.Set;

import publisher.LibraryEntry;
import publisher.Publisher;
import publisher.Registry;

public final class ComponentFactory implements Factory {

    /**************** TRANSPORT  ****************/
    public static final ComponentFactory REGISTRAR_TRANSPORT = new ComponentFactory(0);

    /**************** INSTALLATIONS ****************/
    public static final ComponentFactory REGISTRAR_INSTALLATIONS = new ComponentFactory(1);

    /**************** PUBLISHER ****************/
    public static final ComponentFactory REGISTRAR_PUBLISHER = new ComponentFactory(2);

    public final int number;

    public ComponentFactory(int number) {
        this.number = number;
    }

    @Override
    public final Object create(Container container) {
        switch (number) {
            case 0: return TransportRegistrar.a(container);
            case 1: return FirebaseInstallationsRegistrar.a(container);
            default: {
                Set<LibraryEntry> set = container.getAll(LibraryEntry.class);
                // Lazily create the shared registry with double-checked locking.
                Registry registry = Registry.instance;
                // The first check skips locking once the registry exists. The second, inside the
                // lock, stops two threads that both saw null from each creating a registry.
                if (registry == null) {
                    synchronized (Registry.class) {
                        registry = Registry.instance;
                        if (registry == null) {
                            registry = new Registry(0);
                            Registry.instance = registry;
                        }
                    }
                }
                // Every call makes a new Publisher, but they all share the one Registry.
                return new Publisher(set, registry);
            }
        }
    }
}
