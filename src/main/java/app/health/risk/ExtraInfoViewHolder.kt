/*
 * Plain holder for the extra-information row; RiskResultAdapter finds its text view by ID when
 * binding.
 */
package app.health.risk

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ExtraInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
