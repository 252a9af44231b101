/*
 * A DividerItemDecoration whose drawable is replaced with the given resource at construction.
 */
package decoration

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A list divider drawn with the given drawable resource.
 */
class DrawableDividerDecoration(context: Context, orientation: Int, @DrawableRes drawableRes: Int) :
    DividerItemDecoration(context, orientation) {

    init {
        // If the resource resolves to null, the base class keeps its default divider.
        ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
    }
}
