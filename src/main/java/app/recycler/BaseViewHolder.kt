package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder the app's recycler adapters bind.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
