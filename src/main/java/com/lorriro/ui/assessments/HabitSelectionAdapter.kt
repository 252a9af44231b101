/*
 * Binds each Item to a row showing its name and a check box that mirrors isHabitSelected. A click
 * on a row goes to a ClickDispatcher made with that row's holder and item. The holder exposes its
 * adapter, which gives code holding the holder access to maxCount, selectedCount and listener.
 */
package com.lorriro.ui.assessments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.assessments.Item

/**
 * The habits an assessment offers, each with a check box; at most maxCount can be picked.
 */
class HabitSelectionAdapter(
    val listener: Any,
    val maxCount: Int
) : RecyclerView.Adapter<HabitSelectionAdapter.HabitItemViewHolder>() {

    var items: List<Item> = emptyList()
    var selectedCount = 0

    class Binding(view: View) {
        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
        val name: TextView = view.findViewById(R.id.habitName)
    }

    /**
     * Declared inner so that its adapter property can return the enclosing adapter.
     */
    inner class HabitItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = Binding(view)
        val adapter: HabitSelectionAdapter
            get() = this@HabitSelectionAdapter
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitItemViewHolder =
        HabitItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_habit_selection, parent, false))

    override fun onBindViewHolder(holder: HabitItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.name.text = item.name
        // Set on every bind so a recycled row never keeps the previous item's check state.
        holder.binding.checkBox.isChecked = item.isHabitSelected
        // Replaced on every bind so the listener carries this row's item, not one from an earlier
        // position.
        holder.itemView.setOnClickListener(ClickDispatcher(holder, item))
    }
}
