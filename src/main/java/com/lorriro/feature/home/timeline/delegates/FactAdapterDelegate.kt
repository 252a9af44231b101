/*
 * Shows FACT timeline entries as cards with the fact icon, a fixed title string and the entry's
 * insight message. isForViewType selects rows by category. onCreateViewHolder inflates the fact
 * layout and checks for its three required children before building a CardPanelBinding.
 * onBindViewHolder fills the views, and the header gets only its icon, with no time text.
 */
package com.lorriro.feature.home.timeline.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewstate.CardPanelBinding
import app.viewstate.ItemHeaderBinding
import androidx.viewbinding.ViewBindings
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.timeline.Category
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import ui.list.AdapterDelegate

class FactAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Every item must be a DefaultTimelineEntry or the cast throws; any other category returns
        // false.
        val mutableItems = items as MutableList<Any>
        return Category.FACT.value == (mutableItems[position] as DefaultTimelineEntry).category
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val mutableItems = items as MutableList<Any>
        val item = mutableItems[position] as DefaultTimelineEntry
        val holder = viewHolder as FactCardViewHolder

        return with(holder) {
            with(headerBinding.value) {
                icon.setImageResource(R.drawable.ic_timeline_fact_img)
            }

            with(binding) {
                title.text = itemView.context.getString(R.string.timeline_card_fact_title)
                // The body text comes from insightData.message, the same field the insight card
                // shows under its headline.
                provider.text = item.insightData.message
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cardviewholder_timeline_fact, parent, false)
        // missingId always holds the ID being looked up, so the exception names the first absent
        // child, checked in the order constraint layout, description, title.
        var missingId = R.id.cardViewConstraint
        val cardViewConstraint = ViewBindings.findChildViewById<View>(view, R.id.cardViewConstraint) as ConstraintLayout?
        if (cardViewConstraint != null) {
            missingId = R.id.descriptionView
            val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.descriptionView) as TextView?
            if (descriptionView != null) {
                missingId = R.id.titleView
                val titleView = ViewBindings.findChildViewById<View>(view, R.id.titleView) as TextView?
                if (titleView != null) {
                    val binding = CardPanelBinding(view as CardView, cardViewConstraint, descriptionView, titleView, 1)
                    return FactCardViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class FactCardViewHolder(val binding: CardPanelBinding) : RecyclerView.ViewHolder(binding.card) {
        /**
         * Created on first access to value, so the header is bound once per holder and reused
         * across rebinds.
         */
        val headerBinding = lazy { ItemHeaderBinding.bind(binding.card) }
    }
}
