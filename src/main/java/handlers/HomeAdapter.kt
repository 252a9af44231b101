package handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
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
        // A row's card fragment is added to the activity's fragment manager under its container id.
        // A card left from an earlier home view (its view no longer on screen) would keep that id,
        // so the new row's container would stay empty: it goes, and the row gets a fresh card.
        val fragments = (parent.context as? FragmentActivity)?.supportFragmentManager
        CARD_CONTAINERS[viewType]?.let { fragments?.findFragmentById(it) }
            ?.takeIf { it.view?.isAttachedToWindow != true }
            ?.let { fragments!!.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        view.findViewById<View>(R.id.rewardsFaq)?.setOnClickListener(itemEvents)
        return CardHolder(view)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
    }

    private companion object {
        /** The container of each row's card fragment, by the row's layout. */
        val CARD_CONTAINERS = mapOf(
            R.layout.item_home_sticky to R.id.homeStickyCard,
            R.layout.item_home_pelterio to R.id.homePelteRioCard,
            R.layout.item_home_carousel to R.id.homeCarouselCard,
            R.layout.item_home_rewards to R.id.homeRewardsCard,
        )
    }
}
