package app.internal;

// Stands for a library-internal observer (Play services measurement Gservices reader), registered per reader.
public class GservicesChangeObserver extends GservicesObserver {
}
