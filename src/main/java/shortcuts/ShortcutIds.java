package shortcuts;

import java.util.Collections;
import java.util.List;

/**
 * Ids of the app's launcher shortcuts, disabled on logout. The app publishes none of its own here,
 * so the list is empty.
 */
public final class ShortcutIds {

    public static final List<String> ALL = Collections.emptyList();

    private ShortcutIds() {
    }
}
