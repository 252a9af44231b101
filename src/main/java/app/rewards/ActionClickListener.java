/*
 * Routes a view click to one of three actions, chosen by which constructor built the listener:
 * opening a rewards URL from the reward list screen, reporting a notification switch through the
 * settings adapter's callback, or showing options for a post on the comment screen. Each
 * constructor stores an owner and two arguments as plain Objects and fixes kind. onClick casts
 * them back according to kind, so kind and the stored types must stay paired or the casts throw
 * ClassCastException.
 */
package app.rewards;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.ticwall.Post;
import com.lorriro.rest.model.ticwall.Poster;
import com.lorriro.ui.me.rewards.list.RewardListActivity;
import com.lorriro.ui.ticwall.activities.CommentViewActivity;

import java.util.Objects;

import app.browser.CustomTabsHelper;
import comments.CommentsView;
import feed.CommentsModel;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.settings.notifications.ItemSwitchAction;
import app.settings.notifications.SettingsNotificationsAdapter;
import fields.EmailField;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which click handler this instance represents.
    public final int kind;
    /**
     * Screen or adapter that carries out the action; its real type depends on kind.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * Kind 2 is handled by the default branch of onClick, so any kind other than 0 or 1 takes the
     * post-options path.
     */
    public ActionClickListener(CommentViewActivity owner, UserProfile first, Post second) {
        this.kind = 2;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * The holder is kept rather than the switch state, so the checked value is read when the click
     * arrives, not when the listener is built.
     */
    public ActionClickListener(SettingsNotificationsAdapter owner, EmailField first, SettingsNotificationsAdapter.ToggleViewHolder second) {
        this.kind = 1;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * first is the URL to open and second the referrer passed to trackReferrer.
     */
    public ActionClickListener(RewardListActivity owner, String first, String second) {
        this.kind = 0;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RewardListActivity rewardListActivity = (RewardListActivity) this.owner;
                String url = (String) this.first;
                String referrerActivity = (String) this.second;

                // Throws if the owner is null, before anything is tracked or opened.
                Intrinsics.checkNotNullParameter(rewardListActivity, "this$0");
                // The referrer is tracked before the URL opens in a custom tab.
                rewardListActivity.trackReferrer(referrerActivity);
                CustomTabsHelper.openUrl(rewardListActivity, url, true);
                return;
            case 1:
                SettingsNotificationsAdapter settingsNotificationsAdapter = (SettingsNotificationsAdapter) this.owner;
                EmailField emailField = (EmailField) this.first;
                SettingsNotificationsAdapter.ToggleViewHolder toggleViewHolder = (SettingsNotificationsAdapter.ToggleViewHolder) this.second;

                Intrinsics.checkNotNullParameter(settingsNotificationsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(emailField, "$item");
                Intrinsics.checkNotNullParameter(toggleViewHolder, "this$1");
                // Wraps the field id and the switch's current checked state in an ItemSwitchAction
                // and hands it to the adapter's onItemSwitch callback.
                settingsNotificationsAdapter.getOnItemSwitch().invoke(new ItemSwitchAction(emailField.id, ((SwitchMaterial) toggleViewHolder.getBinding().toggle).isChecked()));
                return;
            default:
                CommentViewActivity commentViewActivity = (CommentViewActivity) this.owner;
                UserProfile profile = (UserProfile) this.first;
                Post post = (Post) this.second;
                CommentsModel commentsModel = commentViewActivity.presenter;
                String currentUser = profile.getUsername();
                // Throws NullPointerException when the activity has no presenter, before the post
                // is inspected.
                Objects.requireNonNull(commentsModel);
                Intrinsics.checkNotNullParameter(currentUser, "currentUser");
                Intrinsics.checkNotNullParameter(post, "post");
                Poster user = post.getUser();
                // Stays null unless an options sheet is actually shown, which decides whether the
                // report below fires.
                Unit onComplete = null;
                CharSequence charSequence = user == null ? null : user.getUserName();
                if (charSequence != null) {
                    // Compares user names: a post by "ann" viewed by "ann" gets own-post options,
                    // while the same post viewed by "bob" gets the general options.
                    if (currentUser.equals(charSequence)) {
                        CommentsView commentsView = (CommentsView) commentsModel.view;
                        if (commentsView != null) {
                            commentsView.showOwnPostOptions(post);
                            onComplete = Unit.INSTANCE;
                        }
                    } else {
                        CommentsView commentsView2 = (CommentsView) commentsModel.view;
                        if (commentsView2 != null) {
                            commentsView2.showPostOptions(post);
                            onComplete = Unit.INSTANCE;
                        }
                    }
                }
                // Reached when the post has no user or no user name, and also when the presenter's
                // view is null; both cases report the same RuntimeException.
                if (onComplete == null) {
                    Logger.report(new RuntimeException("Post does not have user set"));
                }
                return;
        }
    }
}
