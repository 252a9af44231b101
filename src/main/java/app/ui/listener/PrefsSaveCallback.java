package app.ui.listener;

import android.content.SharedPreferences;

import pk.e_2;

import wb.g_2;

public final class PrefsSaveCallback implements e_2 {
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
        // Kind 0 clears the stored email and ignores the emitted value. Any other kind stores the
        // emitted value, which must be a String.
        switch(kind) {
            case 0: {
                final EligibilityCheckPresenter owner = this.owner;
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                g_2.e(owner, "this$0");
                g_2.e(view, "$view");
                final SharedPreferences.Editor editor = owner.preferences.storage.sharedPreferences.edit();
                g_2.d(editor, "editor");
                // An empty string is stored, not a removal, so the key still exists afterwards.
                editor.putString("key_eligibility_check_email", "");
                // apply() writes to disk asynchronously. The view is notified right away, without
                // waiting for the write.
                editor.apply();
                view.onEmailSaved();
                break;
            }
            default: {
                final EligibilityCheckPresenter owner = this.owner;
                final EligibilityCheckPresenter.EligibilityCheckView view = this.view;
                String email = (String) obj;
                g_2.e(owner, "this$0");
                g_2.e(view, "$view");
                final SharedPreferences.Editor editor = owner.preferences.storage.sharedPreferences.edit();
                g_2.d(editor, "editor");
                editor.putString("key_eligibility_check_email", email);
                editor.apply();
                view.onEmailSaved();
                break;
            }
        }
    }
}
