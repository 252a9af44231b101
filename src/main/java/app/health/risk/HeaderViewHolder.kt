/*
 * Plain holder for the list's header row, which RiskResultAdapter inflates but never binds.
 */
package app.health.risk

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
