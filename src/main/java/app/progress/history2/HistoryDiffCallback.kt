/*
 * Tells DiffUtil how two snapshots of the history list relate. Both checks use the data class
 * equality of ProgressHistoryContainer, so an item whose header or data points change counts as a
 * removal plus an insertion, not as an update.
 */
package app.progress.history2

import androidx.recyclerview.widget.DiffUtil

class HistoryDiffCallback(private val oldItems: ArrayList<ProgressHistoryContainer>,
                          private val newItems: ArrayList<ProgressHistoryContainer>)
    : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int):
            Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int):
            Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]
}
