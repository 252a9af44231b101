package timeline;

import com.lorriro.rest.model.articles.Article;
import com.lorriro.rest.model.timeline.DefaultTimelineEntry;

import io.reactivex.functions.Function;

/**
 * Maps a click on a channel card to the article of the entry the card was bound to.
 */
public final class ChannelClick implements Function<Object, Article> {
    public final DefaultTimelineEntry entry;

    public ChannelClick(DefaultTimelineEntry entry) {
        this.entry = entry;
    }

    @Override
    public Article apply(Object click) {
        return entry.channelData.getContent();
    }
}
