/*
 * Dismisses the dialog and then pushes a signal to the SsoRemovalLoginChoicesFragment: kind 0
 * emits on its email reset requests, and any other kind on its Facebook cancel requests.
 */
package app.session;

import android.content.DialogInterface;

import com.lorriro.feature.ssoremoval.loginchoices.SsoRemovalLoginChoicesFragment;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
  public final SsoRemovalLoginChoicesFragment fragment;

  public final int kind;

  public DialogClickListener(SsoRemovalLoginChoicesFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The which argument is ignored, so every button this listener is attached to sends the same
    // signal.
    switch (kind) {
      case 0: {
        SsoRemovalLoginChoicesFragment fragment = this.fragment;
        int defaultArg = SsoRemovalLoginChoicesFragment.DEFAULT_ARG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        dialog.dismiss();
        // A new Object is emitted only as an event marker; subscribers get no data from it.
        fragment.getEmailResetRequests().onNext(new Object());
        break;
      }
      default: {
        SsoRemovalLoginChoicesFragment fragment2 = this.fragment;
        int defaultArg = SsoRemovalLoginChoicesFragment.DEFAULT_ARG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
        dialog.dismiss();
        fragment2.getFacebookCancelRequests().onNext(new Object());
      }
    }
  }
}
