package assessment

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher
import io.reactivex.subjects.PublishSubject

/** Lists checklist items; a tapped item becomes the selected one and is sent to itemSelections. */
class ChecklistAdapter(@JvmField val items: List<Any>) : RecyclerView.Adapter<ChecklistAdapter.ItemViewHolder>() {

    @JvmField var selectedPosition: Int = -1
    @JvmField val itemSelections: PublishSubject<Any> = PublishSubject.create()
    @JvmField val actionClicks: PublishSubject<Any> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(TextView(parent.context), this)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener(ClickDispatcher(holder))
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(view: View, @JvmField val adapter: ChecklistAdapter) : RecyclerView.ViewHolder(view)

    class ActionViewHolder(view: View, @JvmField val adapter: ChecklistAdapter) : RecyclerView.ViewHolder(view) {
        fun onActionClicked() {
            adapter.actionClicks.onNext(Any())
        }
    }

    class ChecklistViewHolder(view: View, @JvmField val adapter: ChecklistAdapter, @JvmField val checkBox: CheckBox) : RecyclerView.ViewHolder(view) {
        /** Selects this row when its box is checked, clears the selection when unchecked. */
        fun updateSelection() {
            // A holder that is being removed or rebound has no position to select.
            if (checkBox.isChecked && adapterPosition == RecyclerView.NO_POSITION) return
            adapter.selectedPosition = if (checkBox.isChecked) adapterPosition else -1
            if (checkBox.isChecked) adapter.itemSelections.onNext(adapter.items[adapterPosition])
        }
    }
}
