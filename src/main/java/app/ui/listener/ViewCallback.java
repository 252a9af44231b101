/*
 * An RxJava Consumer that drives the eligibility-check view, with the kind chosen at construction
 * deciding which single view call runs. Kinds 0 to 3 ignore the item they receive. Any other kind
 * treats the item as a Throwable, ends loading and shows its message.
 */
package app.ui.listener;

import com.lorriro.configuration.enums.AccountType;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ViewCallback implements Consumer {
    public final EligibilityCheckPresenter.EligibilityCheckView view;
    public final int kind;

    public ViewCallback(EligibilityCheckPresenter.EligibilityCheckView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void accept(Object e) {
        switch(kind) {
            case 0: {
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.showEmptyEmailError(false);
                break;
            }
            case 1: {
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.openAccountScreen(AccountType.LOGIN);
                break;
            }
            case 2: {
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.showNotEligible(false);
                break;
            }
            case 3: {
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.showLoading(true);
                break;
            }
            default: {
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                // The default branch is the only one that reads its item; passing a non-Throwable
                // here throws ClassCastException.
                Throwable throwable = (Throwable) e;
                Intrinsics.checkNotNullParameter(view, "$view");
                // Loading is turned off before the error is shown, undoing the indicator that kind
                // 3 turns on.
                view.showLoading(false);
                String message = throwable.getMessage();
                // A throwable with no message shows an empty string rather than null.
                view.showError(message != null ? message : "");
                break;
            }
        }
    }
}
