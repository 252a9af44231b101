/*
 * Callback for a new numeric value; BaseDashboardFragment stores it and redisplays it.
 */
package app.dashboard;

public interface ValueChangeListener {
    void onValueChanged(float value);
}
