package app.ui.actions

import android.content.Context
import android.widget.Toast
import com.cigna.bodyandmind.R
import com.lorriro.feature.challenge.detail.teamwall.WallPostsPresenter
import logging.Logger2

/**
 * Hears of a wall page whose posts could not be loaded: logs the error and tells the user.
 */
class FeatureFlagViewHolder(private val context: Context) : WallPostsPresenter.LoadListener {

    override fun onLoadError(error: Throwable) {
        Logger2.e(error, "Error loading wall posts")
        Toast.makeText(context, R.string.error_completing_request, Toast.LENGTH_SHORT).show()
    }
}
