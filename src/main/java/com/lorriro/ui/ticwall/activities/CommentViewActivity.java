/*
 * Shows a single post above the list of its comments. The post travels in the intent as JSON, so
 * the screen works on its own copy. A CommentsModel loads, adds, reports and deletes comments, and
 * a LikeStatusPresenter toggles the like. Both report back through the CommentsView methods, which
 * update the local copy and redraw it. Options on the post and on each row go through
 * ClickDispatcher, which calls back into the report and delete methods here.
 */
package com.lorriro.ui.ticwall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.google.gson.Gson;
import com.lorriro.LorriroApp;
import com.lorriro.feature.challenge.detail.teamwall.UserPostView;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.ticwall.Post;
import com.lorriro.rest.model.timeline.Likes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import app.inject.AppComponentImpl;
import app.likes.LikeStatusPresenter;
import app.ui.actions.ClickDispatcher;
import comments.CommentsView;
import commentlist.PostActions;
import feed.CommentsModel;

/**
 * Shows a post with its comments: the user likes or unlikes it and adds a comment; the post's
 * options offer report or delete.
 */
public class CommentViewActivity extends AppCompatActivity implements CommentsView {

    private static final String KEY_POST = "KEY_POST";

    @Inject
    public CommentsModel presenter;

    @Inject
    public Provider<UserProfile> profileProvider;

    private final LikeStatusPresenter likeStatusPresenter = new LikeStatusPresenter();
    private final List<Post> comments = new ArrayList<>();
    private Post post;
    private UserPostView postView;
    private RecyclerView.Adapter<PostActions> adapter;

    public static Intent createIntent(Context context, Post post) {
        // Gson turns the post into a string extra; onCreate parses it back with the same class, so
        // the receiving screen gets a copy, not the caller's object.
        return new Intent(context, CommentViewActivity.class).putExtra(KEY_POST, new Gson().toJson(post));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_view);
        post = new Gson().fromJson(getIntent().getStringExtra(KEY_POST), Post.class);
        presenter = new CommentsModel();
        // Despite the @Inject marks, both fields are assigned here by hand. The profile is read
        // from the session each time a row is created.
        profileProvider = ((AppComponentImpl) LorriroApp.instance.getAppComponent()).userSessionManager()::getStoredUserProfile;
        postView = findViewById(R.id.postView);
        postView.setPost(post);
        // Sends the post's current liked flag, so the presenter can toggle it; setLiked then
        // updates the local copy.
        postView.likeButton.setOnClickListener(v -> likeStatusPresenter.changeLikeStatus(post.getId(), new Likes(post.getLiked())));
        postView.setOptionsClickListener(new ClickDispatcher(this, post));
        adapter = new RecyclerView.Adapter<PostActions>() {
            @NonNull
            @Override
            public PostActions onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                UserPostView view = new UserPostView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Each row gets the signed-in username, which PostActions receives for this row.
                return new PostActions(view, CommentViewActivity.this, profileProvider.get().getUsername());
            }

            @Override
            public void onBindViewHolder(@NonNull PostActions holder, int position) {
                ((UserPostView) holder.itemView).setPost(comments.get(position));
                ((UserPostView) holder.itemView).setOptionsClickListener(new ClickDispatcher(holder, comments.get(position)));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        };
        RecyclerView list = findViewById(R.id.comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EditText input = findViewById(R.id.postContent);
        findViewById(R.id.postButton).setOnClickListener(v -> presenter.addComment(post.getId(), input.getText().toString()));
        // Both presenters are attached before the first load, so the results have a view to reach.
        presenter.attach(this);
        likeStatusPresenter.attach(this);
        presenter.loadComments(post.getId());
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        likeStatusPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void setLiked(boolean liked) {
        // The count is adjusted locally rather than fetched again: a post with 4 likes becomes 5
        // on like and 3 on unlike.
        post.setLikesCount(post.getLikesCount() + (liked ? 1 : -1));
        post.setLiked(liked);
        postView.setPost(post);
    }

    @Override
    public void showComments(List<Post> loaded) {
        comments.clear();
        comments.addAll(loaded);
        adapter.notifyDataSetChanged();
        // The reply count on the post is set to the number of comments just loaded.
        post.setRepliesCount(loaded.size());
        postView.setPost(post);
    }

    @Override
    public void onCommentAdded(Post comment) {
        ((EditText) findViewById(R.id.postContent)).setText("");
    }

    /** Report picked in another's post's options. */
    @Override
    public void showPostOptions(Post post) {
        onReportPost(post);
    }

    /** Delete picked in the user's own post's options. */
    @Override
    public void showOwnPostOptions(Post post) {
        // -1 stands for the post itself, which has no row position.
        onDeletePost(post, -1);
    }

    /** Asks why, then reports the post or comment. */
    @Override
    public void onReportPost(Post reported) {
        EditText reason = new EditText(this);
        reason.setHint(R.string.post_report_hint);
        new AlertDialog.Builder(this)
                .setView(reason)
                .setPositiveButton(R.string.post_report_button, (dialog, which) -> presenter.reportPost(reported.getId(), reason.getText().toString(),
                        () -> Toast.makeText(this, R.string.post_report_success_message, Toast.LENGTH_LONG).show()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Deleted, the post closes this screen; a comment leaves the list, which loads again. */
    @Override
    public void onDeletePost(Post deleted, int position) {
        presenter.deletePost(deleted.getId(), () -> {
            // Ids are compared to tell the screen's own post from a comment: deleting the post
            // closes the screen, and deleting a comment reloads the list.
            if (deleted.getId().equals(post.getId())) {
                finish();
            } else {
                presenter.loadComments(post.getId());
            }
        });
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(ResponseException e) {
        // Shows the exception's own message in a long toast.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onViewAttached() {
    }
}
