/*
 * Routes one RxJava Consumer callback to one of three owners, picked by the constructor: a
 * PelteRioViewModel (kind 0), a ProfileDetailsPresenter (kind 1) or a NotificationsPresenter (kind
 * 2). The owner is held as Object and cast back in accept, so the value passed to accept must
 * match the kind: a Pair of ValsaRaHistory and Boolean, a DiabetesInfo, or a Throwable. The
 * boolean flag fixed at construction is forwarded into each owner's call.
 */
package app.melravio;

import app.notifications.NotificationsEvent;
import app.notifications.NotificationsPresenter;
import app.profile.ProfileDetailsPresenter;
import app.valsara.ValsaRaMapper;

import com.lorriro.rest.model.me.DiabetesInfo;
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory;

import io.reactivex.processors.PublishProcessor;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class CallbackConsumer implements Consumer {
  /**
   * Set only by the constructors, to 0, 1 or 2; accept sends every value other than 0 and 1 to the
   * notifications branch.
   */
  public final int kind;

  public final Object owner;

  public final boolean flag;

  public CallbackConsumer(PelteRioViewModel owner, boolean flag) {
    this.kind = 0;
    this.owner = owner;
    this.flag = flag;
  }

  public CallbackConsumer(ProfileDetailsPresenter owner, boolean flag) {
    this.kind = 1;
    this.owner = owner;
    this.flag = flag;
  }

  public CallbackConsumer(NotificationsPresenter owner, boolean flag) {
    this.kind = 2;
    this.owner = owner;
    this.flag = flag;
  }

  @Override
  public final void accept(Object obj) {
    switch (kind) {
      case 0: {
        PelteRioViewModel owner = (PelteRioViewModel) this.owner;
        boolean flag = this.flag;
        Pair result = (Pair) obj;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ValsaRaMapper map = new ValsaRaMapper(7);
        ValsaRaHistory values = (ValsaRaHistory) result.getFirst();
        Boolean resultFlag = (Boolean) result.getSecond();
        var weekdaysProvider = owner.getClock().getWeekdaysProvider();
        var components = map.toComponents(values, resultFlag, weekdaysProvider);
        owner.setScreenComponents(components);
        // The weekly goal string must parse as a decimal int, or Integer.parseInt throws
        // NumberFormatException after the components are already stored; for example "5" stores 5.
        owner.setCachedIndex(Integer.parseInt(((ValsaRaHistory) result.getFirst()).getWeeklyGoal()));
        PelteRioViewModel.ScreenView screenView = owner.getView();
        if (screenView != null) {
          boolean zero = flag;
          // Components are read back from the owner after setScreenComponents, so the view is
          // shown the list set just above.
          var screenComponents = owner.getScreenComponents();
          screenView.showScreen(screenComponents, zero);
        }
        return;
      }
      case 1: {
        ProfileDetailsPresenter presenter = (ProfileDetailsPresenter) this.owner;
        boolean flag2 = this.flag;
        DiabetesInfo info = (DiabetesInfo) obj;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(info, "it");
        presenter.onDiabetesInfoLoaded(flag2, info);
        return;
      }
      default: {
        NotificationsPresenter owner3 = (NotificationsPresenter) this.owner;
        boolean flag3 = this.flag;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(owner3, "this$0");
        // Loading is set to the inverse of flag before the error event goes out, so a flag of true
        // clears loading.
        owner3.setLoading(!flag3);
        PublishProcessor<NotificationsEvent> publishProcessor = owner3.events;
        Intrinsics.checkNotNullExpressionValue(throwable, "it");
        publishProcessor.onNext(new NotificationsEvent.ErrorEvent(throwable));
        return;
      }
    }
  }
}
