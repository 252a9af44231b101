/*
 * Builds a leaderboard list's rows from entries plus up to two loading placeholders: a top one
 * while loadingPrevious or loadingHeader is set, and a bottom one while loadingNext or
 * loadingFooter is set. The item count, the view type and the binding all work out positions from
 * the same two derived flags, so they agree as long as the flags don't change between those calls.
 * Changing entries or a flag does not notify the RecyclerView, so the caller must send the
 * matching notify or diff afterwards.
 */
package app.callback3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.feature.challenge.detail.leaderboard.RetryLoad
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.data.units.UnitsInfo
import com.lorriro.rest.model.user.User
import com.lorriro.ui.views.user.AvatarView
import io.reactivex.subjects.PublishSubject
import login2.LocalDataStore
import login2.UserSessionManager

/**
 * The rows of a challenge leaderboard: a loading row above the entries while an earlier page or
 * the header loads, the entries, and a loading row below them while a later page or the footer
 * loads. The current user's row is highlighted; tapping a row reports its user.
 */
class LeaderBoardAdapter(
    private val modelManager: LocalDataStore,
    private val challenge: Competition,
    private val loginManager: UserSessionManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Plain PublishSubject with no replay: a tap reaches only the observers subscribed at that
     * moment.
     */
    val userClicks: PublishSubject<User> = PublishSubject.create()
    val retryRequests: PublishSubject<RetryLoad> = PublishSubject.create()

    /** The entry of a tapped position row. */
    @JvmField
    val positionClicks: PublishSubject<LeaderBoardEntry> = PublishSubject.create()

    /**
     * Replaced as a whole by callers; these setters trigger no redraw.
     */
    var entries: List<LeaderBoardEntry> = ArrayList()
    var loadingNext = false
    var loadingPrevious = false
    var loadingHeader = false
    var loadingFooter = false

    /**
     * Each placeholder counts once even when both of its flags are set, e.g. loadingPrevious and
     * loadingHeader together still add one top row.
     */
    private val loadingTop: Boolean get() = loadingPrevious || loadingHeader
    private val loadingBottom: Boolean get() = loadingNext || loadingFooter

    /**
     * Example: 5 entries with loadingPrevious and loadingFooter set give 5 + 1 + 1 = 7 rows.
     */
    override fun getItemCount(): Int =
        entries.size + (if (loadingTop) 1 else 0) + (if (loadingBottom) 1 else 0)

    /**
     * With 7 rows and both placeholders shown, positions 0 and 6 are loading rows and 1 to 5 are
     * entries; with no flags set, every position is an entry.
     */
    override fun getItemViewType(position: Int): Int =
        if ((loadingTop && position == 0) || (loadingBottom && position == itemCount - 1)) TYPE_LOADING else TYPE_ENTRY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOADING) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_leaderboard_loading, parent, false)) {}
        } else {
            EntryViewHolder(inflater.inflate(R.layout.item_leaderboard_entry, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind.
        if (holder !is EntryViewHolder) return
        // Shifts past the top placeholder: position 1 maps to entries[0] when one is shown, and
        // position 0 maps to entries[0] when none is.
        val entry = entries[position - if (loadingTop) 1 else 0]
        holder.position.text = entry.position.toString()
        holder.name.text = entry.user.displayName
        holder.avatar.load(entry.user.profilePicture, entry.user.displayName, true)
        holder.value.text = UnitsInfo.getMetricAbbreviation(
            holder.itemView.context, modelManager.units, modelManager.dataformats,
            entry.units, challenge.dataFormat(), entry.value.toFloat()
        )
        // Matches the signed-in user by id, so only that user's row gets the highlight color and
        // every other row is reset to the base color.
        val isCurrentUser = loginManager.getUserId() == entry.user.id
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context, if (isCurrentUser) R.color.selected_row else R.color.base)
        )
        // Set again on every bind so a recycled view reports the user of the entry it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener { userClicks.onNext(entry.user) }
    }

    class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val position: TextView = view.findViewById(R.id.position)
        val avatar: AvatarView = view.findViewById(R.id.avatarView)
        val name: TextView = view.findViewById(R.id.displayName)
        val value: TextView = view.findViewById(R.id.value)
    }

    companion object {
        /**
         * Returned by getItemViewType and matched again in onCreateViewHolder; the two values must
         * stay distinct.
         */
        private const val TYPE_ENTRY = 0
        private const val TYPE_LOADING = 1
    }
}
