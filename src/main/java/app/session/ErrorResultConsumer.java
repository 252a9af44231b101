/*
 * Applies one of seven reactions to a ProfilePresenter.ProfileView, chosen by kind, when an RxJava
 * stream emits. Kinds 0 and 4 expect a Throwable and log it, kind 5 expects a String, and the
 * other kinds ignore the value, so they can sit on any stream.
 */
package app.session;

import com.lorriro.feature.ssoremoval.loginchoices.FacebookLoginCancelled;

public final class ErrorResultConsumer implements io.reactivex.functions.Consumer {
  public final ProfilePresenter.ProfileView view;

  public final int kind;

  public ErrorResultConsumer(ProfilePresenter.ProfileView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void accept(Object obj) {
    switch (kind) {
      case 0: {
        ProfilePresenter.ProfileView profileView = this.view;
        Throwable th = (Throwable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView, "$view");
        timber.log.Timber.e(th);
        // A FacebookLoginCancelled error is logged but leaves the view as it is; any other error
        // brings the content back.
        if (!(th instanceof FacebookLoginCancelled)) {
          profileView.showContent();
        }
        break;
      }
      case 1: {
        ProfilePresenter.ProfileView profileView2 = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView2, "$view");
        profileView2.hideProgress2();
        break;
      }
      case 2: {
        ProfilePresenter.ProfileView profileView3 = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView3, "$view");
        profileView3.finish();
        break;
      }
      case 3: {
        ProfilePresenter.ProfileView profileView4 = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView4, "$view");
        profileView4.setLoading(true);
        break;
      }
      case 4: {
        ProfilePresenter.ProfileView profileView5 = this.view;
        Throwable th2 = (Throwable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView5, "$view");
        timber.log.Timber.e(th2);
        // Kind 4 calls showProgress3 and then setLoading(false); kind 3 is its counterpart,
        // setting loading to true.
        profileView5.showProgress3();
        profileView5.setLoading(false);
        break;
      }
      case 5: {
        ProfilePresenter.ProfileView profileView6 = this.view;
        // The value is cast, so one of any other type throws ClassCastException.
        String str = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView6, "$view");
        profileView6.showEmptyState();
        break;
      }
      // Kinds above 5 and negative kinds all end here.
      default: {
        ProfilePresenter.ProfileView profileView7 = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileView7, "$view");
        profileView7.onDismissed();
      }
    }
  }
}
