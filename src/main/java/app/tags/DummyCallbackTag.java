package app.tags;

/**
 * Marks which paging callback overload is meant; it carries nothing.
 */
public final class DummyCallbackTag {
}
