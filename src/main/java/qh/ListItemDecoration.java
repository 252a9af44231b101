/*
 * Sets only the bottom offset of every item of a RecyclerView to a fixed gap, so the last item
 * gets the gap below it as well.
 */
package qh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space under each item of a vertical list.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ListItemDecoration(Context context) {
        // Eight dp turned into pixels by the screen density and rounded: a density of 3 gives 24
        // px.
        space = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.bottom = space;
    }
}
