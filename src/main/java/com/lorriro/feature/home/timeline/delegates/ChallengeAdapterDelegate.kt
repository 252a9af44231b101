/*
 * Shows challenge timeline entries from six categories as challenge cards and reports a tap on a
 * card as that entry's Competition. isForViewType claims a row by its category. onCreateViewHolder
 * inflates the challenge layout and checks its children into a CardPanelBinding. onBindViewHolder
 * fills the header's relative time and icon, and writes a description from the round position and
 * challenge name. The compact flag is fixed when the delegate is built and copied into every
 * holder, where it limits the description to three lines and stretches the card to its parent's
 * height.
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
import app.hba1c.ActivityUiKt.appendOrdinalSuffix
import app.viewstate.CardPanelBinding
import app.viewstate.ItemHeaderBinding
import androidx.viewbinding.ViewBindings
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.timeline.Category
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import io.reactivex.subjects.PublishSubject
import ui.list.AdapterDelegate
import com.jakewharton.rxbinding2.view.RxView as ViewClicks

class ChallengeAdapterDelegate(
        private val compact: Boolean = false
) : AdapterDelegate<List<Any>>() {

    /**
     * Emits the Competition of a tapped card; each bind feeds clicks on the row's root view into
     * this subject, so callers subscribe here rather than to individual views.
     */
    val competitionClicks = PublishSubject.create<Competition>()

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Every item in the list must be a DefaultTimelineEntry, or the cast throws; an entry
        // whose category matches none of the six challenge values returns false.
        val mutableItems = items as MutableList<Any>
        return Category.CHALLENGE_JOIN.value == (mutableItems[position] as DefaultTimelineEntry).category
                || Category.CHALLENGE_OVERTAKEN.value == (mutableItems[position] as DefaultTimelineEntry).category
                || Category.CHALLENGE_OVERTAKEN_BY.value == (mutableItems[position] as DefaultTimelineEntry).category
                || Category.CHALLENGE_ROUND_END.value == (mutableItems[position] as DefaultTimelineEntry).category
                || Category.CHALLENGE_ROUND_METRIC.value == (mutableItems[position] as DefaultTimelineEntry).category
                || Category.CHALLENGE_ROUND_SUMMARY.value == (mutableItems[position] as DefaultTimelineEntry).category
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val mutableItems = items as MutableList<Any>
        val item = mutableItems[position] as DefaultTimelineEntry

        // The lambda reads the item captured at this bind, so a tap sends the challenge of the
        // entry bound to the row at that moment.
        ViewClicks.clicks(viewHolder.itemView)
                .map { item.challengeData.challenge }
                .subscribe(competitionClicks)

        val holder = viewHolder as ChallengeCardViewHolder
        val dateDisplayed = item.dateDisplayed
        val creationTime = dateDisplayed.toInstant().toEpochMilli()

        return with(holder) {
            with(headerBinding.value) {
                // The span is computed against the clock at bind time with minute resolution, so
                // the text stays the same until the row is bound again.
                this.creationTime.text = DateUtils.getRelativeTimeSpanString(creationTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
                icon.setImageResource(R.drawable.ic_timeline_challenge_img)
            }

            with(binding) {
                val roundScore = item.challengeData.roundScore
                val resources = card.resources
                var number = roundScore.position.toInt()
                val stringBuilder = StringBuilder()
                stringBuilder.append(number)
                // The builder already holds the signed position, so negating afterwards only
                // changes which suffix is picked; for -5 the text starts with "-5" and the suffix
                // is chosen for 5.
                if (number < 0) {
                    number *= -1
                }
                // Positions up to 20 get their own suffix, larger ones use the last digit, or the
                // last two digits when those are 11 to 13
                if (number > 0 && number <= 20) {
                    appendOrdinalSuffix(resources, number, stringBuilder)
                } else {
                    // Worked cases: 112 gives lastTwo 12 and passes 12, 23 passes 3, and 0 also
                    // lands here and passes 0.
                    val lastTwo = number % 100
                    appendOrdinalSuffix(resources, if (lastTwo in 11..13) lastTwo else number % 10, stringBuilder)
                }
                provider.text = itemView.context.getString(R.string.timeline_card_challenge_end_description, stringBuilder.toString(), item.challengeData.challenge.name)
                provider.maxLines = if (holder.compact) {
                    3
                } else {
                    Integer.MAX_VALUE
                }

                // Compact cards stretch to the parent's height and full cards wrap their content;
                // the existing params object is changed in place.
                card.layoutParams.height = if (holder.compact) {
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                } else {
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cardviewholder_timeline_challenge, parent, false)
        // missingId moves forward before each lookup, so the exception names the first required
        // child not found, such as descriptionView when the constraint layout exists but that text
        // view does not.
        var missingId = R.id.cardViewConstraint
        val cardViewConstraint = ViewBindings.findChildViewById<View>(view, R.id.cardViewConstraint) as ConstraintLayout?
        if (cardViewConstraint != null) {
            missingId = R.id.descriptionView
            val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.descriptionView) as TextView?
            if (descriptionView != null) {
                missingId = R.id.titleView
                val titleView = ViewBindings.findChildViewById<View>(view, R.id.titleView) as TextView?
                if (titleView != null) {
                    val binding = CardPanelBinding(view as CardView, cardViewConstraint, descriptionView, titleView, 0)
                    return ChallengeCardViewHolder(binding, compact)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class ChallengeCardViewHolder(val binding: CardPanelBinding, val compact: Boolean) : RecyclerView.ViewHolder(binding.card) {
        /**
         * Kotlin lazy binds the header from the card on the first access to value and reuses that
         * binding for every later bind of this holder.
         */
        val headerBinding = lazy { ItemHeaderBinding.bind(binding.card) }
    }
}
