package decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import adapters.RelationsAdapterBase;
import headers.HeaderViewCache;

/**
 * List decoration of a relations list: remembers the header views and their bounds, which an
 * adapter data change clears.
 */
public final class RelationsAdapterHelper extends RecyclerView.ItemDecoration {
    public final RelationsAdapterBase adapter;
    public final Object headerProvider = new HeaderViewCache();
    public final Map<Integer, Rect> headerBounds = new HashMap<>();

    public RelationsAdapterHelper(RelationsAdapterBase adapter) {
        this.adapter = adapter;
    }
}
