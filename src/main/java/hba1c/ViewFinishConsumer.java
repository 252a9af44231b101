/*
 * Calls one action on a location view whatever value is emitted: type 0 finishes the view and any
 * other type shows the permission rationale.
 */
package hba1c;

import io.reactivex.functions.Consumer;

public final class ViewFinishConsumer implements Consumer {
    /**
     * The code is not validated: only 0 is distinct, and every other value means the rationale.
     */
    public final int type;
    public final LocationPresenter.LocationView view;
    
    @Override
    public final void accept(final Object o) {
        switch (type) {
            case 0: {
                // The emitted object is ignored, so any emission triggers the action.
                final LocationPresenter.LocationView locationView = view;
                locationView.finish();
                return;
            }
            default: {
                final LocationPresenter.LocationView locationView = view;
                locationView.showPermissionRationale();
                return;
            }
        }
    }

    public ViewFinishConsumer(final LocationPresenter.LocationView view, final int type) {
        this.type = type;
        this.view = view;
    }
}
