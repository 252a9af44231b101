/*
 * Turns a loaded topics list into header rows of the discover grid and hands them to the view, but
 * only while the presenter reports its view attached; a list that arrives after that is dropped
 * without any view call.
 */
package discover;

import com.lorriro.rest.model.topics.Topic;
import com.lorriro.rest.model.topics.TopicsList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows a loaded topics list as rows of the discover grid, while the presenter still has the
 * view.
 */
public final class TopicsSuccessCallback implements Consumer<TopicsList> {
    public final TopicsViewModel.TopicsView view;
    public final TopicsViewModel presenter;

    public TopicsSuccessCallback(TopicsViewModel.TopicsView view, TopicsViewModel presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public void accept(TopicsList topics) {
        if (!presenter.isAttached()) {
            return;
        }
        // Rows keep the order of getResults, and each row's first argument is left null; an empty
        // list still hides loading and shows an empty grid.
        List<TopicsViewModel.TopicHeader> rows = new ArrayList<>();
        for (Topic topic : topics.getResults()) {
            rows.add(new TopicsViewModel.TopicHeader(null, topic));
        }
        view.hideLoading();
        view.showTopics(rows);
    }
}
