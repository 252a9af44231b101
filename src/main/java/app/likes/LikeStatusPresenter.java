package app.likes;

import app.base.BasePresenter;

import comments.CommentsView;

/**
 * Changes a post's like status; the comments view shows the new status once the change is saved.
 */
public class LikeStatusPresenter extends BasePresenter<CommentsView> {
}
