/*
 * Renders timeline entries in the channel category as cards and publishes their clicks through a
 * shared subject. isForViewType selects entries by category, and onCreateViewHolder builds a
 * CardViewHolder whose variant depends on wideCard. Binding wires the item view's clicks into
 * clicks and fills the card's title and image from the entry's channel content.
 */
package timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorriro.feature.card.CardRatio
import com.lorriro.feature.card.TextSize
import com.lorriro.rest.model.articles.Article
import com.lorriro.rest.model.timeline.Category
import com.lorriro.rest.model.timeline.DefaultTimelineEntry
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ui.card.CardViewHolder
import ui.list.AdapterDelegate
import ui.view.clicks

/**
 * Timeline entry for channel content
 */
class ChannelDelegate(private val wideCard: Boolean = false) :
    AdapterDelegate<List<Any>>() {

    /**
     * Subscribers receive, typed as Article, whatever ChannelClick maps each throttled click to.
     */
    val clicks: PublishSubject<Article> = PublishSubject.create()

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Every item is cast to DefaultTimelineEntry, so this must only be asked about such items;
        // the category is compared by its value.
        return Category.CHANNEL.value == (items[position] as DefaultTimelineEntry).category
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return if (wideCard) {
            CardViewHolder.create(parent, CardRatio.WIDE, TextSize.TITLE, true, 2)
        } else {
            CardViewHolder.create(parent)
        }
    }


    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Each bind subscribes the item view's clicks into clicks. Further taps within 300 ms
        // after the first are dropped.
        val pos = items[position] as DefaultTimelineEntry

        //click propagation
        holder.itemView.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .map(ChannelClick(pos))
            .subscribe(clicks)

        //bind card content
        (holder as CardViewHolder).bind(
            title = pos.channelData.content.title,
            subtitle = null,
            image = pos.channelData.content.image,
            video = null
        )
    }

}
