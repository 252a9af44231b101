package settings;

/**
 * What a location-settings failure hands the view so it can offer the settings screen.
 */
public interface Callback {
}
