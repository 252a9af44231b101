package app.internal;

// Stands for a library-internal interface (Play services measurement): reads one Gservices value by key.
public interface GservicesReader {
    String readGServices(String key);
}
