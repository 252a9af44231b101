package results;

/**
 * A result of the analytics layer, as handed to app.analytics2.AnalyticsCallback#onResult.
 */
public class AnalyticsResult {
}
