/*
 * Tells DiffUtil how two question lists differ. Both checks use plain equality, so equal items are
 * never reported as changed. Any difference shows up as a removal and an insertion instead.
 */
package assessment

import com.lorriro.rest.model.assessments.Question
import androidx.recyclerview.widget.DiffUtil

class QuestionDiffCallback(val oldList: List<Question>, val newList: List<Question>): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
