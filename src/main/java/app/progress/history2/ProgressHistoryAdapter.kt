/*
 * Shows the rows built by ProgressHistoryPresenter in a RecyclerView. Each
 * ProgressHistoryContainer becomes either a date header or a data row, depending on whether its
 * header text is empty. onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * hands it either the header string or the data points.
 */
package app.progress.history2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.databinding.ItemProgressHistoryBinding
import app.header.ListHeaderViewHolder
import app.progress.history.ProgressHistoryViewHolder
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.cigna.bodyandmind.R

class ProgressHistoryAdapter(val listener: ProgressHistoryViewHolder.ProgressClickListener,
                             val title: String
) : BaseRecyclerAdapter() {
    var items: ArrayList<ProgressHistoryContainer> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 also gets a data row holder, although getItemViewType only returns
        // 0 or 1.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.view_list_header, parent, false)
                ListHeaderViewHolder(view)
            }
            1 -> {
                val binding = ItemProgressHistoryBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ProgressHistoryViewHolder(binding, listener, title)
            }
            else -> {
                val binding = ItemProgressHistoryBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                ProgressHistoryViewHolder(binding, listener, title)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).run {
            // The base holder's bind listener, if one is set, runs before the row content is
            // bound.
            bindListener?.onBind(itemView, position)

            when (getItemViewType(position)) {
                0 -> (this as ListHeaderViewHolder).bind(items[position].header)
                1 -> (this as ProgressHistoryViewHolder).bind(items[position].progressHistoryDataPoints)
            }
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * A container whose header holds a formatted date gives 0, a header row; one with an empty
     * header gives 1, a data row.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].header.isNotEmpty()) 0 else 1
}
