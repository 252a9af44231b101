/*
 * An adapter for an effectively endless ruler strip in which each position shows one tick image:
 * major every 50 positions, minor every 10, and plain otherwise.
 */
package ruler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.viewstate.ItemRulerElementBinding
import com.cigna.bodyandmind.R

class RulerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ruler_element, parent, false)
        return RulerViewHolder(ItemRulerElementBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RulerViewHolder
        when {
            // The 50 check must come first because every multiple of 50 is also a multiple of 10.
            // For example, position 100 gets the major tick, 30 gets the minor tick and 37 gets
            // the white segment.
            position % 50 == 0 -> {
                holder.binding.segment.setImageResource(R.drawable.ic_ruler_segment_major)
            }

            position % 10 == 0 -> {
                holder.binding.segment.setImageResource(R.drawable.ic_ruler_segment_minor)
            }

            else -> holder.binding.segment.setImageResource(R.drawable.ic_ruler_segment_white)
        }
    }

    inner class RulerViewHolder(val binding: ItemRulerElementBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * Int.MAX_VALUE makes the list practically unbounded, while every row is still the same
         * single layout.
         */
        return Int.MAX_VALUE
    }
}
