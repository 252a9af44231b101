/*
 * Reacts to an emitted value by updating a ProfilePresenter.ProfileView from data held by the
 * ProfilePresenter; the value itself is ignored. Kind 0 shows the configuration's tags, and any
 * other kind shows the remote config string under login_help_article as a message.
 */
package app.session;

public final class PresenterClickConsumer implements io.reactivex.functions.Consumer {
  public final int kind;

  public final ProfilePresenter.ProfileView view;

  public final ProfilePresenter owner;

  public PresenterClickConsumer(ProfilePresenter.ProfileView view, ProfilePresenter owner, int kind) {
    this.kind = kind;
    this.view = view;
    this.owner = owner;
  }

  @Override
  public final void accept(Object obj) {
    String string;
    switch (kind) {
      case 0: {
        ProfilePresenter.ProfileView view = this.view;
        ProfilePresenter presenter = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter, "this$0");
        view.showTags(presenter.getConfiguration().getTags());
        break;
      }
      default: {
        ProfilePresenter.ProfileView view2 = this.view;
        ProfilePresenter presenter2 = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "$view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presenter2, "this$0");
        // The string is looked up on every call rather than once at construction.
        string = presenter2.getCache().getRemoteConfig().getString("login_help_article");
        view2.showMessage(string);
      }
    }
  }
}
