package com.lorriro.ui.ticwall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.google.gson.Gson;
import com.lorriro.feature.challenge.detail.teamwall.UserPostView;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.ticwall.Post;
import com.lorriro.rest.model.timeline.Likes;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import app.likes.LikeStatusPresenter;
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
        return new Intent(context, CommentViewActivity.class).putExtra(KEY_POST, new Gson().toJson(post));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_view);
        post = new Gson().fromJson(getIntent().getStringExtra(KEY_POST), Post.class);
        presenter = new CommentsModel();
        postView = findViewById(R.id.postView);
        postView.setPost(post);
        postView.likeButton.setOnClickListener(v -> likeStatusPresenter.changeLikeStatus(post.getId(), new Likes(post.getLiked())));
        adapter = new RecyclerView.Adapter<PostActions>() {
            @NonNull
            @Override
            public PostActions onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                UserPostView view = new UserPostView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PostActions(view, CommentViewActivity.this, null);
            }

            @Override
            public void onBindViewHolder(@NonNull PostActions holder, int position) {
                ((UserPostView) holder.itemView).setPost(comments.get(position));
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
        post.setLikesCount(post.getLikesCount() + (liked ? 1 : -1));
        post.setLiked(liked);
        postView.setPost(post);
    }

    @Override
    public void showComments(List<Post> loaded) {
        comments.clear();
        comments.addAll(loaded);
        adapter.notifyDataSetChanged();
        post.setRepliesCount(loaded.size());
        postView.setPost(post);
    }

    @Override
    public void onCommentAdded(Post comment) {
        ((EditText) findViewById(R.id.postContent)).setText("");
    }

    @Override
    public void showPostOptions(Post post) {
    }

    @Override
    public void showOwnPostOptions(Post post) {
    }

    @Override
    public void onReportPost(Post post) {
    }

    @Override
    public void onDeletePost(Post post, int position) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(ResponseException e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onViewAttached() {
    }
}
