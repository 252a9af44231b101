/*
 * An RxJava Consumer that stores the eligibility-check email in the presenter's SharedPreferences
 * and then tells the view it was saved. Kind 0 ignores its item and writes an empty string,
 * clearing the stored email. Any other kind writes the received item as the email.
 */
package app.ui.listener;

import android.content.SharedPreferences;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsSaveCallback implements Consumer {
    public final EligibilityCheckPresenter.EligibilityCheckView view;
    public final EligibilityCheckPresenter owner;
    public final int kind;

    public PrefsSaveCallback(EligibilityCheckPresenter presenter, EligibilityCheckPresenter.EligibilityCheckView view, int kind) {
        this.kind = kind;
        this.owner = presenter;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        // Both branches use the same preference key, so each overwrites the value the other wrote.
        switch(kind) {
            case 0: {
                final EligibilityCheckPresenter owner = this.owner;
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                final SharedPreferences.Editor editor = owner.preferences.storage.sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putString("key_eligibility_check_email", "");
                // apply() writes to disk asynchronously, so onEmailSaved may run before the value
                // reaches disk, though reads through the same preferences see it at once.
                editor.apply();
                view.onEmailSaved();
                break;
            }
            default: {
                final EligibilityCheckPresenter owner = this.owner;
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                // The item must be a String, or this cast throws ClassCastException.
                String email = (String) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                final SharedPreferences.Editor editor = owner.preferences.storage.sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putString("key_eligibility_check_email", email);
                editor.apply();
                view.onEmailSaved();
                break;
            }
        }
    }
}
