/*
 * Routes RxJava and LiveData emissions to one of eight screen-level reactions, chosen by the
 * integer kind that each constructor fixes from its parameter type. accept reads kind, casts
 * target and the emitted value to the types that branch expects, and then acts. Error branches
 * log, and may also show a long toast or disable a view. Other branches update a title, close a
 * screen, handle a notifications result or pass an integer to a value holder. onChanged forwards
 * to accept, so one instance works as either a Consumer or an Observer, and both fields are final,
 * so an instance's branch never changes.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import discover.TopicsViewModel;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.ResponseException;
import com.lorriro.ui.dashboard.ProgressDetailActivity;
import com.lorriro.ui.me.rewards.detail.RewardDetailPresenter;
import com.lorriro.ui.settings.notifications.NotificationsSettingsFragment;

import app.dashboard.BaseDashboardFragment;
import app.hba1c.ActivityUiKt;
import app.notifications.NotificationsResult;
import app.post2.DialogClickListener;
import app.progress2.ProgressFragment;
import app.rewards.RewardsPresenter;

import io.reactivex.functions.Consumer;
import androidx.lifecycle.Observer;

import values.ValueHolder;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

public final class ActionConsumer implements Consumer, Observer {
    /**
     * Ranges from 0 to 7 through the constructors; accept sends any value outside 0 to 6 to the
     * value holder branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, since each branch casts it without checking; a mismatch
     * throws ClassCastException.
     */
    public final Object target;

    /** LiveData delivers to the same branches as accept. */
    @Override
    public final void onChanged(Object obj) {
        accept(obj);
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            ProgressDetailActivity progressDetailActivity = (ProgressDetailActivity) this.target;
            Throwable th = (Throwable) obj;
            int i2 = ProgressDetailActivity.FLAGS;
            // checkNotNullParameter fails fast if target was null; the name string only labels the
            // error.
            Intrinsics.checkNotNullParameter(progressDetailActivity, "this$0");
            Logger2.d(th);
            // Duration 1 is Toast.LENGTH_LONG, and the activity itself serves as the Context.
            Toast.makeText(progressDetailActivity, R.string.error_completing_request, 1).show();
        } else if (i == 1) {
            ProgressFragment progressFragment = (ProgressFragment) this.target;
            Throwable th2 = (Throwable) obj;
            int i3 = ProgressFragment.FLAGS;
            Intrinsics.checkNotNullParameter(progressFragment, "this$0");
            Logger2.d(th2);
            // requireContext throws if the fragment is not attached when the error arrives, unlike
            // the getContext null checks in the notifications branch.
            Toast.makeText(progressFragment.requireContext(), R.string.error_completing_request, 1).show();
        } else if (i == 2) {
            TopicsViewModel topicsViewModel = (TopicsViewModel) this.target;
            String str = (String) obj;
            Intrinsics.checkNotNullParameter(topicsViewModel, "this$0");
            TopicsViewModel.TopicsView view = (TopicsViewModel.TopicsView) topicsViewModel.view;
            // A null view, such as before attach or after detach, drops the title without any
            // error.
            if (view != null) {
                Intrinsics.checkNotNullExpressionValue(str, "it");
                view.showTitle(str);
            }
        } else if (i == 3) {
            String str2 = (String) this.target;
            Throwable th3 = (Throwable) obj;
            int i4 = BaseDashboardFragment.requestCode;
            // Example: target "w1" with any throwable logs "Failed to get widget with ID: w1" at
            // error level, and nothing is shown to the user.
            Logger2.e(th3, "Failed to get widget with ID: %s", str2);
        } else if (i == 4) {
            RewardDetailPresenter.RewardDetailView rewardDetailView = (RewardDetailPresenter.RewardDetailView) this.target;
            Throwable th4 = (Throwable) obj;
            Intrinsics.checkNotNullParameter(rewardDetailView, "$view");
            Logger2.e(th4, "Error getting reward points", new Object[0]);
            // Disabling the view is the only visible reaction to the failed points request.
            rewardDetailView.setEnabled(false);
        } else if (i == 5) {
            RewardsPresenter.RewardsView rewardsView = (RewardsPresenter.RewardsView) this.target;
            Intrinsics.checkNotNullParameter(rewardsView, "$view");
            // The emitted value is not read, so any emission of any type closes the view.
            rewardsView.close();
        } else if (i == 6) {
            NotificationsSettingsFragment notificationsSettingsFragment = (NotificationsSettingsFragment) this.target;
            NotificationsResult notificationsResult = (NotificationsResult) obj;
            int i5 = NotificationsSettingsFragment.NO_FLAGS;
            Intrinsics.checkNotNullParameter(notificationsSettingsFragment, "this$0");
            // Only these three result subtypes are handled; any other NotificationsResult passes
            // through with no effect.
            if (notificationsResult instanceof NotificationsResult.Error) {
                // The error's response is wrapped in a ResponseException so it can be handed to
                // the shared snackbar helper along with the activity.
                ActivityUiKt.showErrorSnackbar(notificationsSettingsFragment.requireActivity(), new ResponseException(((NotificationsResult.Error) notificationsResult).response));
            } else if (notificationsResult instanceof NotificationsResult.EmailsOff) {
                Context context = notificationsSettingsFragment.getContext();
                // getContext returns null once the fragment is detached, and then no dialog is
                // shown.
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EmailsOffConfirmationAlertDialog);
                    builder.setTitle(R.string.claim_confirm_title);
                    builder.setMessage(notificationsSettingsFragment.getString(R.string.settings_notifications_disable_emails, notificationsSettingsFragment.getString(R.string.branding_name)));
                    // Confirming hands control to a listener bound to the fragment; the cancel
                    // button has a null listener, so it only dismisses the dialog.
                    builder.setPositiveButton(R.string.turn_off_all, new DialogClickListener(notificationsSettingsFragment));
                    builder.setNegativeButton((int) R.string.cancel, (DialogInterface.OnClickListener) null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
            } else if (notificationsResult instanceof NotificationsResult.OpenSettings) {
                Context context2 = notificationsSettingsFragment.getContext();
                if (context2 != null) {
                    Intent intent = new Intent();
                    // API 26 and later offer a per-app notification settings screen keyed by
                    // package name; older versions open the app details screen, found through a
                    // package: URI.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context2.getPackageName());
                    } else {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("package:" + context2.getPackageName()));
                    }
                    context2.startActivity(intent);
                }
            }
        } else {
            // Reached for kind 7, from the value holder constructor; the emitted Integer must be
            // non-null or the check below throws before update runs.
            ValueHolder valueHolder = (ValueHolder) this.target;
            Integer num = (Integer) obj;
            Intrinsics.checkNotNullParameter(valueHolder, "this$0");
            Intrinsics.checkNotNullExpressionValue(num, "updatedValue");
            valueHolder.update(num);
        }
    }

    /**
     * Each constructor sets kind from its parameter type, and kinds 0 to 7 are each set by exactly
     * one constructor, so the overload chosen at the call site selects the accept branch.
     */
    public ActionConsumer(TopicsViewModel topicsViewModel) {
        kind = 2;
        this.target = topicsViewModel;
    }

    public ActionConsumer(ProgressDetailActivity progressDetailActivity) {
        kind = 0;
        this.target = progressDetailActivity;
    }

    public ActionConsumer(RewardDetailPresenter.RewardDetailView rewardDetailView) {
        kind = 4;
        this.target = rewardDetailView;
    }

    public ActionConsumer(NotificationsSettingsFragment notificationsSettingsFragment) {
        kind = 6;
        this.target = notificationsSettingsFragment;
    }

    /**
     * The widget id is used only as the format argument of the error log in kind 3.
     */
    public ActionConsumer(String widgetId) {
        kind = 3;
        this.target = widgetId;
    }

    public ActionConsumer(RewardsPresenter.RewardsView rewardsView) {
        kind = 5;
        this.target = rewardsView;
    }

    public ActionConsumer(ValueHolder valueHolder) {
        kind = 7;
        this.target = valueHolder;
    }

    public ActionConsumer(ProgressFragment progressFragment) {
        kind = 1;
        this.target = progressFragment;
    }
}
