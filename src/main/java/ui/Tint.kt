package ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cigna.bodyandmind.R

/**
 * Gives the refresh indicator the brand colour.
 */
fun SwipeRefreshLayout.tint() = setColorSchemeResources(R.color.branding_primary)
