/*
 * Gives every item of a RecyclerView the same gap on its left and its right side, so two
 * neighbouring items end up two gaps apart.
 */
package qh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a horizontal strip.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorizontalItemDecoration(Context context) {
        // Four dp turned into pixels by the screen density and rounded: a density of 2.75 gives 11
        // px.
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
