/*
 * Reacts to a dialog button in the settings fragment by saving unit preferences through the
 * fragment's presenter, with kind picking the path. Kind 0 sends presenter.selectedUnits to the
 * units repository on the presenter's schedulers and leaves the outcome to UnitsSaveHandler or
 * ProfileUnitsCallback. Any other kind writes presenter.pendingUnits to the local preferences
 * store and closes the screen.
 */
package app.settings2;

import android.content.DialogInterface;

import com.lorriro.rest.model.me.units.UserAccountUnits;

import app.actions.UnitsSaveHandler;

import kotlin.jvm.internal.Intrinsics;

import units.ProfileUnitsCallback;
import app.units.ProfileUnitsPresenter;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final SettingsFragment fragment;

    public DialogClickListener(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                int i2 = SettingsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                ProfileUnitsPresenter presenter = settingsFragment.getPresenter();
                UserAccountUnits userAccountUnits = presenter.selectedUnits;
                // With no selected units the click does nothing, and no request is made.
                if (userAccountUnits != null) {
                    // subscribeOn sets where saveUnits runs and observeOn where the handlers run;
                    // adding the subscription to the presenter's disposables lets clearing them
                    // cancel a pending save.
                    presenter.getDisposables().add(presenter.unitsRepository.saveUnits(userAccountUnits).observeOn(presenter.observeScheduler).subscribeOn(presenter.subscribeScheduler).subscribe(new UnitsSaveHandler(presenter, userAccountUnits), new ProfileUnitsCallback(presenter, 2)));
                    return;
                }
                return;
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                int i3 = SettingsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                ProfileUnitsPresenter presenter2 = settingsFragment2.getPresenter();
                UserAccountUnits userAccountUnits2 = presenter2.pendingUnits;
                // Null pending units make the click a no-op; otherwise the units are saved locally
                // first, even when no view is attached to close.
                if (userAccountUnits2 != null) {
                    presenter2.preferencesStore.saveUnits(userAccountUnits2);
                    ProfileUnitsPresenter.ProfileUnitsView view = presenter2.getView();
                    if (view != null) {
                        view.closeScreen();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
