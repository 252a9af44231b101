/*
 * A DiffUtil callback that compares two ActionPlan lists. kind decides how item identity is
 * checked: 0 compares ids, 1 and 2 cast to Behaviour or JourneyPlanV2 and compare their ids, and
 * any other value uses equality. Contents are compared by equality for every kind, and both list
 * sizes are the plain list sizes whatever kind is.
 */
package plans

import androidx.recyclerview.widget.DiffUtil
import com.lorriro.rest.model.lanmetix.ActionPlan
import com.lorriro.rest.model.evravia.Behaviour
import com.lorriro.rest.model.evraviaV2.JourneyPlanV2

class PlanDiffCallback(
    private val oldItems: List<ActionPlan>,
    private val newItems: List<ActionPlan>,
    val kind: Int
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return when (kind) {
            else -> oldItems.size
        }
    }

    override fun getNewListSize(): Int {
        return when (kind) {
            else -> newItems.size
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (kind) {
            0 ->             oldItems[oldItemPosition].id == newItems[newItemPosition].id

            // Kinds 1 and 2 require every element of both lists to be that subtype; otherwise the
            // cast throws.
            1 -> (oldItems[oldItemPosition] as Behaviour).id == (newItems[newItemPosition] as Behaviour).id
            2 -> (oldItems[oldItemPosition] as JourneyPlanV2).id == (newItems[newItemPosition] as JourneyPlanV2).id
            else -> oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (kind) {
            0 ->             oldItems[oldItemPosition] == newItems[newItemPosition]
            1 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            2 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            else -> oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }


}
