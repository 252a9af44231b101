/*
 * Holds a list section header row and writes the given text into its title.
 */
package app.header

import android.view.View
import android.widget.TextView
import app.recycler.BaseViewHolder
import com.cigna.bodyandmind.R

/**
 * A list's section header row (view_list_header).
 */
class ListHeaderViewHolder(view: View) : BaseViewHolder(view) {
    fun bind(header: String) {
        // The title view is looked up on every bind.
        itemView.findViewById<TextView>(R.id.headerTitle).text = header
    }
}
