package app.analytics2;

/**
 * An outgoing request of the analytics layer, as handed to {@link AnalyticsCallback#onRequest}.
 */
public class AnalyticsRequest {
}
