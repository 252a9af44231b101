/*
 * Shows each potential target as a plain TextView holding its name. Each row's click listener is a
 * ClickDispatcher built from this adapter and that row's target.
 */
package com.lorriro.feature.target

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.ClickDispatcher
import com.lorriro.rest.model.goals.PotentialTarget

/** Lists potential targets; a tapped one goes to onTargetClick. */
class PotentialTargetBottomSheetAdapter(
    @JvmField val targets: List<PotentialTarget>,
    @JvmField val onTargetClick: (PotentialTarget) -> Unit
) : RecyclerView.Adapter<PotentialTargetBottomSheetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val target = targets[position]
        (holder.itemView as TextView).text = target.name
        // The listener is replaced on every bind, so a recycled row always dispatches the target
        // of its current position.
        holder.itemView.setOnClickListener(ClickDispatcher(this, target))
    }

    override fun getItemCount(): Int = targets.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
