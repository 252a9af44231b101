/*
 * Holds an inflated tracker list header row and registers it as view type 1.
 */
package tracker.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(val headerView: View) : RecyclerView.ViewHolder(headerView) {
    companion object {
        val viewType = 1
    }
}
