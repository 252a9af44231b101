package trackers;

/**
 * The stored state of the first tracker connection; cleared on logout.
 */
public interface FteTrackerConnectionPreferences {
    void clear();
}
