/*
 * Shows a plain list of challenges that addItemsCompleted replaces as a whole. Rows are the same
 * ChallengeView as in ChallengeAdapter, but they are bound with null in place of the countdown
 * text, and a tap passes the challenge to onChallengeClick.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.feature.newchallenge.challenge.view.ChallengeView
import com.lorriro.rest.model.enterprise.challenge.Challenge

/** The completed challenges with the user's result. */
class ChallengeListAdapter(
    val onChallengeClick: (Challenge) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds its own copy of the elements, so later changes to the list passed in do not show.
     */
    private val items = mutableListOf<Challenge>()

    /** Shows [challenges] in place of the previous list. */
    fun addItemsCompleted(challenges: List<Challenge>) {
        items.clear()
        items.addAll(challenges)
        // There is no diff here, so every row is redrawn on each replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        challengeHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val challenge = items[position]
        (holder.itemView as ChallengeView).bindChallenge(challenge, null)
        holder.itemView.setOnClickListener { onChallengeClick(challenge) }
    }
}
