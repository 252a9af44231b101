package app.melravio;

import app.notifications.NotificationsEvent;
import app.notifications.NotificationsPresenter;
import app.profile.ProfileDetailsPresenter;
import app.valsara.ValsaRaMapper;

import com.lorriro.rest.model.me.DiabetesInfo;
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory;

import io.reactivex.processors.PublishProcessor;

import kotlin.Pair;

/**
 * One class serves three owners. The constructor picks kind, and accept casts both owner and the
 * incoming value to match it. A value of the wrong type throws ClassCastException.
 */
public final class CallbackConsumer implements pk.e_2 {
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
        // Expects a Pair of weekly target history and a Boolean.
        Pair result = (Pair) obj;
        wb.g_2.e(owner, "this$0");
        ValsaRaMapper map = new ValsaRaMapper(7);
        ValsaRaHistory values = (ValsaRaHistory) result.f;
        Boolean resultFlag = (Boolean) result.g;
        var weekdaysProvider = owner.clock.weekdaysProvider;
        var components = map.toComponents(values, resultFlag, weekdaysProvider);
        owner.screenComponents = components;
        // Throws NumberFormatException if the weekly goal is not an integer string. By then the
        // components have already been stored on the owner.
        owner.cachedIndex = Integer.parseInt(((ValsaRaHistory) result.f).getWeeklyGoal());
        PelteRioViewModel.ScreenView screenView = owner.view;
        // With no attached view, the state is still stored but nothing is shown.
        if (screenView != null) {
          boolean zero = flag;
          var screenComponents = owner.screenComponents;
          screenView.showScreen(screenComponents, zero);
        }
        return;
      }
      case 1: {
        ProfileDetailsPresenter presenter = (ProfileDetailsPresenter) this.owner;
        boolean flag2 = this.flag;
        DiabetesInfo info = (DiabetesInfo) obj;
        wb.g_2.e(presenter, "this$0");
        wb.g_2.d(info, "it");
        presenter.onDiabetesInfoLoaded(flag2, info);
        return;
      }
      default: {
        NotificationsPresenter owner3 = (NotificationsPresenter) this.owner;
        boolean flag3 = this.flag;
        Throwable throwable = (Throwable) obj;
        wb.g_2.e(owner3, "this$0");
        // Loading is cleared when flag is true and set when it is false. The error is then
        // published as an event.
        owner3.setLoading(!flag3);
        PublishProcessor<NotificationsEvent> publishProcessor = owner3.events;
        wb.g_2.d(throwable, "it");
        publishProcessor.d(new NotificationsEvent.ErrorEvent(throwable));
        return;
      }
    }
  }
}
