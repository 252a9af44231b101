package handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.challenge.SubjectClickListener
import com.cigna.bodyandmind.R
import io.reactivex.subjects.PublishSubject

/**
 * The home list: each row hosts the fragment of one home card.
 */
class HomeAdapter : RecyclerView.Adapter<HomeAdapter.CardHolder>() {

    var items: List<HomeItem> = emptyList()

    /**
     * Clicks on the rewards FAQ link of the rewards card.
     */
    val itemEvents = SubjectClickListener(PublishSubject.create<Any>(), 1)

    class CardHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        HomeItem.LeadingTimelineCard -> R.layout.item_home_sticky
        HomeItem.MainCard -> R.layout.item_home_pelterio
        HomeItem.TrailingTimelineCard -> R.layout.item_home_carousel
        HomeItem.OptionalCard -> R.layout.item_home_rewards
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        view.findViewById<View>(R.id.rewardsFaq)?.setOnClickListener(itemEvents)
        return CardHolder(view)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
    }
}
