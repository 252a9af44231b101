/*
 * RxJava consumer for one loaded PostsList page. It wraps each post in a PostModel tied to the
 * session manager's user id and asks the data source for the next page key from the page's paging
 * info. It then delivers both to the paging callback it holds.
 */
package postcomments;

import androidx.paging.PageKeyedDataSource;

import com.lorriro.rest.model.enterprise.challenge.Post;
import com.lorriro.rest.model.enterprise.challenge.PostsList;

import java.util.ArrayList;
import java.util.List;

import app.challenge.TeamParticipantsDataSource;
import io.reactivex.functions.Consumer;
import login2.UserSessionManager;

/**
 * Hands a loaded page of comments to the paging callback, each comment as a PostModel of the
 * current user, with the key of the next page.
 */
public final class PostCommentsCallbackDispatcher implements Consumer<PostsList> {
    public final Object callback;
    public final TeamParticipantsDataSource dataSource;

    public PostCommentsCallbackDispatcher(Object callback, TeamParticipantsDataSource dataSource) {
        this.callback = callback;
        this.dataSource = dataSource;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void accept(PostsList postsList) {
        // The data source's getTeamIdOrLoginManager result is cast to UserSessionManager, and that
        // one user id goes into every PostModel of the page.
        Long userId = ((UserSessionManager) dataSource.getTeamIdOrLoginManager()).getUserId();
        List comments = new ArrayList();
        for (Post post : postsList.getItems()) {
            comments.add(new PostModel(post, userId));
        }
        String nextKey = dataSource.nextPageKey(postsList.getPaging());
        // The initial-load callback also takes a previous-page key, passed as null so nothing
        // loads before the first page; any other callback is treated as a LoadCallback.
        if (callback instanceof PageKeyedDataSource.LoadInitialCallback) {
            ((PageKeyedDataSource.LoadInitialCallback) callback).onResult(comments, null, nextKey);
        } else {
            ((PageKeyedDataSource.LoadCallback) callback).onResult(comments, nextKey);
        }
    }
}
