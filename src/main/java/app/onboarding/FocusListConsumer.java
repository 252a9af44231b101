/*
 * RxJava consumer for a ValsaRaPresenter whose mode picks its role. In mode 0 the emitted value is
 * a list of Focus items: the consumer stores it on the presenter and shows the label of the focus
 * matching the user profile's journey focus. Any other mode treats the value as a Throwable, logs
 * it and asks the view to show a journey error. Both paths skip the view update when the
 * presenter's view is null.
 */
package app.onboarding;

import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.rest.model.onboarding.Focus;

import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class FocusListConsumer implements Consumer {
    public final int mode;
    public final ValsaRaPresenter owner;

    public FocusListConsumer(ValsaRaPresenter valsaRaPresenter, int mode) {
        this.mode = mode;
        this.owner = valsaRaPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ValsaRaPresenter presenter = this.owner;
        switch (mode) {
            case 0:
                // Unchecked cast, so a mode 0 instance must only receive a List<Focus>.
                List<Focus> focusList = (List) obj;
                timber.log.Timber.d("Successfully retrieved focus list");
                // Stored before the view check, so the presenter keeps the list even when no view
                // is attached.
                presenter.focusList = focusList;
                ValsaRaPresenter.ValsaRaView valsaRaView = presenter.view;
                if (valsaRaView != null) {
                    UserProfile profile = presenter.profileRepository.getUserProfile();
                    // Label of the focus matching the user's journey focus, empty if none matches
                    String label = "";
                    if (!presenter.focusList.isEmpty()) {
                        // Intrinsics.areEqual is null-safe, so a focus with a null id matches a
                        // profile whose journey focus is also null.
                        Iterator<? extends Focus> iterator = presenter.focusList.iterator();
                        while (iterator.hasNext()) {
                            Focus focus = iterator.next();
                            // The first focus whose id equals the profile's journey focus supplies the label.
                            // Later candidates are not checked.
                            if (Intrinsics.areEqual(focus.getId(), profile.getJourneyFocus())) {
                                label = focus.getLabel();
                                break;
                            }
                        }
                    }
                    valsaRaView.setFocusLabel(label);
                }
                return;
            default:
                // Any mode other than 0 must receive a Throwable, or this cast throws
                // ClassCastException.
                Throwable throwable = (Throwable) obj;
                timber.log.Timber.e(throwable, "Failed to retrieve journey data");
                ValsaRaPresenter.ValsaRaView valsaRaView2 = presenter.view;
                if (valsaRaView2 != null) {
                    valsaRaView2.showJourneyError();
                }
                return;
        }
    }
}
