/*
 * Pages challenges into ChallengeView rows. Each row gets its challenge and the countdown text
 * that the formatter builds from the challenge's start and end dates, and a tap passes the
 * challenge to onChallengeClick. CHALLENGE_DIFF lets the paged list tell moved rows from changed
 * ones, and challengeHolder also builds the rows of ChallengeListAdapter.
 */
package adapters

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.competition.countdown.CountdownTextFormatter
import com.lorriro.feature.newchallenge.challenge.view.ChallengeView
import com.lorriro.rest.model.enterprise.challenge.Challenge

/** The active challenges, each with the time left until it starts or ends. */
class ChallengeAdapter(
    private val startEndDateFormatter: CountdownTextFormatter,
    val onChallengeClick: (Challenge) -> Unit
) : PagedListAdapter<Challenge, RecyclerView.ViewHolder>(CHALLENGE_DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        challengeHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A paged list returns null for a position that is not loaded yet, and the row is then
        // left as it was.
        val challenge = getItem(position) ?: return
        (holder.itemView as ChallengeView).bindChallenge(
            challenge, startEndDateFormatter.describeRemainingTime(challenge.startDate, challenge.endDate)
        )
        holder.itemView.setOnClickListener { onChallengeClick(challenge) }
    }
}

internal val CHALLENGE_DIFF = object : DiffUtil.ItemCallback<Challenge>() {
    // Rows with the same id count as the same row, which may move; full equality then decides
    // whether the row is bound again.
    override fun areItemsTheSame(oldItem: Challenge, newItem: Challenge) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Challenge, newItem: Challenge) = oldItem == newItem
}

internal fun challengeHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = ChallengeView(parent.context)
    // The view is built in code, so it is given list layout params that span the list's width.
    view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return object : RecyclerView.ViewHolder(view) {}
}
