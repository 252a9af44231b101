package app.likes;

import app.actions.ActionRunnable;
import app.base.BasePresenter;
import app.di.SocialService;
import app.inject.AppComponentImpl;

import com.lorriro.LorriroApp;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.timeline.Likes;

import comments.CommentsView;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes a post's like status; the comments view shows the new status once the change is saved.
 */
public class LikeStatusPresenter extends BasePresenter<CommentsView> {

    private final SocialService service = ((AppComponentImpl) LorriroApp.instance.getAppComponent()).responseProvider.get();

    /** [likes] is the status before the tap: a liked post is unliked, any other liked. */
    public void changeLikeStatus(String postId, Likes likes) {
        Completable change = likes.getLiked() ? service.unlikePost(postId) : service.likePost(postId);
        addDisposable(change.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionRunnable(this, likes), error -> {
                    CommentsView view = getView();
                    if (view != null && error instanceof ResponseException) {
                        view.showError((ResponseException) error);
                    }
                }));
    }
}
