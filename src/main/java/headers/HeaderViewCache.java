package headers;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Header views of a sectioned list, kept by section so they are inflated once.
 */
public final class HeaderViewCache {
    public final Map<Long, View> views = new HashMap<>();
}
