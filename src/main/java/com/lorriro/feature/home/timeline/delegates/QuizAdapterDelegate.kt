/*
 * Shows QUIZ timeline entries as true-or-false cards and turns taps on the two answer buttons into
 * QuizData events. onCreateViewHolder inflates the quiz layout and checks six required children,
 * including a guideline, before building an AttachmentsThreeBinding. isForViewType picks rows by
 * category. onBindViewHolder sends the negative button to firstChoiceClicks and the positive
 * button to secondChoiceClicks, and labels them with the first and last choices. Callers subscribe
 * to the two subjects to learn which answer was tapped for which quiz.
 */
package com.lorriro.feature.home.timeline.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.viewstate.AttachmentsThreeBinding
import app.viewstate.ItemHeaderBinding
import androidx.viewbinding.ViewBindings
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.timeline.Category
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import com.lorriro.rest.model.timeline.quiz.QuizData
import io.reactivex.subjects.PublishSubject
import ui.list.AdapterDelegate
import com.jakewharton.rxbinding2.view.RxView as ViewClicks

class QuizAdapterDelegate : AdapterDelegate<List<Any>>() {

    companion object {
        const val viewType = 0
    }

    /**
     * Receives the entry's QuizData when the negative button, labelled with the first choice, is
     * tapped; secondChoiceClicks pairs with the positive button and the last choice.
     */
    val firstChoiceClicks = PublishSubject.create<QuizData>()
    val secondChoiceClicks = PublishSubject.create<QuizData>()

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Every item must be a DefaultTimelineEntry or the cast throws; any category other than
        // QUIZ returns false.
        val mutableItems = items as MutableList<Any>
        return Category.QUIZ.value == (mutableItems[position] as DefaultTimelineEntry).category
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val mutableItems = items as MutableList<Any>
        val item = mutableItems[position] as DefaultTimelineEntry
        val holder = viewHolder as QuizCardViewHolder

        return with(holder) {
            // Both streams map to the quizData of the item captured at this bind, so each event
            // carries the quiz, and the subject that fires tells which button was pressed.
            ViewClicks.clicks(binding.negativeButton)
                    .map { item.quizData }
                    .subscribe(firstChoiceClicks)
            ViewClicks.clicks(binding.positiveButton)
                    .map { item.quizData }
                    .subscribe(secondChoiceClicks)

            with(headerBinding.value) {
                icon.setImageResource(R.drawable.ic_timeline_quiz_img)
            }

            with(binding) {
                var choices = item.quizData.choices

                titleView.text = itemView.context.getString(R.string.true_or_false)
                descriptionView.text = item.quizData.question

                // With null or empty choices both labels are set to null; with one choice both
                // buttons show the same label; choices between the first and last are never shown.
                negativeButton.text = choices?.firstOrNull()?.label
                positiveButton.text = choices?.lastOrNull()?.label
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cardviewholder_timeline_quiz, parent, false)
        // missingId tracks the current lookup, so the message names the first missing child in the
        // order constraint layout, description, guideline, negative button, positive button,
        // title.
        var missingId = R.id.cardViewConstraint
        val cardViewConstraint = ViewBindings.findChildViewById<View>(view, R.id.cardViewConstraint) as ConstraintLayout?
        if (cardViewConstraint != null) {
            missingId = R.id.descriptionView
            val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.descriptionView) as TextView?
            if (descriptionView != null) {
                missingId = R.id.guideline
                val guideline = ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline?
                if (guideline != null) {
                    missingId = R.id.negativeButton
                    val negativeButton = ViewBindings.findChildViewById<View>(view, R.id.negativeButton) as Button?
                    if (negativeButton != null) {
                        missingId = R.id.positiveButton
                        val positiveButton = ViewBindings.findChildViewById<View>(view, R.id.positiveButton) as Button?
                        if (positiveButton != null) {
                            missingId = R.id.titleView
                            val titleView = ViewBindings.findChildViewById<View>(view, R.id.titleView) as TextView?
                            if (titleView != null) {
                                val binding = AttachmentsThreeBinding(view as CardView, cardViewConstraint, descriptionView,
                                        guideline, negativeButton, positiveButton, titleView)
                                return QuizCardViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class QuizCardViewHolder(val binding: AttachmentsThreeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Bound from the card root on first access to value and reused for every later bind of
         * this holder.
         */
        val headerBinding = lazy { ItemHeaderBinding.bind(binding.root) }
    }
}
