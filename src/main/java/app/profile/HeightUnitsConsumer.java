/*
 * Receives the account's units from an asynchronous request. It caches them in the presenter's
 * units holder, so later profile loads can skip the request, and then shows the captured height in
 * those units.
 */
package app.profile;

import com.lorriro.rest.model.me.UserHeight;
import com.lorriro.rest.model.me.units.UserAccountUnits;

import app.profile.UserProfilePresenter.View2;
import app.viewstate.DataHolder;

import io.reactivex.functions.Consumer;

public final class HeightUnitsConsumer implements Consumer {
    public final UserProfilePresenter owner;
    /**
     * The profile's height as read when the units request started, since this consumer runs later.
     */
    public final float height;

    public HeightUnitsConsumer(UserProfilePresenter presenter, float height) {
        this.owner = presenter;
        this.height = height;
    }

    @Override
    public final void accept(Object value) {
        UserProfilePresenter presenter = this.owner;
        float height = this.height;
        UserAccountUnits userAccountUnits = (UserAccountUnits) value;
        DataHolder dataHolder = presenter.unitsHolder;
        dataHolder.writeObject(userAccountUnits);
        View2 view = presenter.view;
        // The view may be detached by the time the response arrives, but the units are still
        // cached above.
        if (view != null) {
            view.showHeight(userAccountUnits.getHeightUnit(), new UserHeight(height));
        }
    }
}
