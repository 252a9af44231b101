/*
 * Colours progress indicators. A progress bar gets its indeterminate tint from a colour resource,
 * and a swipe-refresh spinner gets the branding primary colour.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cigna.bodyandmind.R

/**
 * Gives progress indicators the brand colour.
 */
object ViewTinter {
    @JvmStatic
    fun tint(context: Context, progressBar: ProgressBar?, colorRes: Int) {
        // A null bar is skipped.
        progressBar?.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    @JvmStatic
    fun tint(layout: SwipeRefreshLayout) {
        layout.setColorSchemeResources(R.color.branding_primary)
    }

    @JvmStatic
    fun applyColors(layout: SwipeRefreshLayout) {
        // Does exactly what tint(layout) does.
        tint(layout)
    }
}
