package app.internal;

// Stands for a library-internal callback interface of the app-measurement dynamite service.
public interface ServiceCallback {
}
