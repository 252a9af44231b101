/*
 * Shows INSIGHT timeline entries as cards with a relative creation time, the insight icon, and the
 * entry's headline and message. isForViewType chooses rows by category. onCreateViewHolder
 * inflates the insight layout and checks for its three required children before building a
 * CardPanelBinding. onBindViewHolder converts the entry's displayed date to epoch milliseconds for
 * the header and copies the insight text into the body.
 */
package com.lorriro.feature.home.timeline.delegates

import android.text.format.DateUtils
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

class InsightAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Every item must be a DefaultTimelineEntry or the cast throws; entries of other
        // categories return false.
        val mutableItems = items as MutableList<Any>
        return Category.INSIGHT.value == (mutableItems[position] as DefaultTimelineEntry).category
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val mutableItems = items as MutableList<Any>
        val item = mutableItems[position] as DefaultTimelineEntry
        val holder = viewHolder as InsightCardViewHolder
        val dateDisplayed = item.dateDisplayed
        // The date goes through an Instant to epoch milliseconds, the unit DateUtils compares
        // against System.currentTimeMillis.
        val creationTime = dateDisplayed.toInstant().toEpochMilli()

        return with(holder) {
            with(headerBinding.value) {
                // Computed once per bind with minute resolution: an entry that reads three minutes
                // ago keeps that text until the row is rebound.
                this.creationTime.text = DateUtils.getRelativeTimeSpanString(creationTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                this.icon.setImageResource(R.drawable.ic_timeline_insight_img)

            }
            with(binding) {
                title.text = item.insightData.headLine
                provider.text = item.insightData.message
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cardviewholder_timeline_insight, parent, false)
        // missingId tracks the current lookup, so the thrown message names the first missing child
        // in the order constraint layout, description, title.
        var missingId = R.id.cardViewConstraint
        val cardViewConstraint = ViewBindings.findChildViewById<View>(view, R.id.cardViewConstraint) as ConstraintLayout?
        if (cardViewConstraint != null) {
            missingId = R.id.descriptionView
            val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.descriptionView) as TextView?
            if (descriptionView != null) {
                missingId = R.id.titleView
                val titleView = ViewBindings.findChildViewById<View>(view, R.id.titleView) as TextView?
                if (titleView != null) {
                    val binding = CardPanelBinding(view as CardView, cardViewConstraint, descriptionView, titleView, 2)
                    return InsightCardViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class InsightCardViewHolder(val binding: CardPanelBinding) : RecyclerView.ViewHolder(binding.card) {
        /**
         * Bound from the card on first access to value and reused on every later bind of this
         * holder.
         */
        val headerBinding = lazy { ItemHeaderBinding.bind(binding.card) }
    }

}
