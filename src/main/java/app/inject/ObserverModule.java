package app.inject;

/**
 * Third module of the component; nothing is provided from it.
 */
public final class ObserverModule {
}
