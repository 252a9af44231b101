package com.lorriro.ui.ticwall.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.lorriro.rest.model.me.UserProfile;

import javax.inject.Inject;
import javax.inject.Provider;

import feed.CommentsModel;

/** Shows a post with its comments; the post's options offer report or delete. */
public class CommentViewActivity extends AppCompatActivity {

    @Inject
    public CommentsModel presenter;

    @Inject
    public Provider<UserProfile> profileProvider;
}
