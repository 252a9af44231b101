/*
 * Handles dialog confirmations and logout events for the splash fragment. On confirm, mode 0
 * finishes the hosting activity and any other mode shows the login prompt. On logout, which
 * ignores the mode, it starts the entry point activity and finishes the current one.
 */
package app.ui.callbacks;

import androidx.fragment.app.Fragment;

import com.lorriro.ui.init.EntryPointActivity;
import com.lorriro.ui.init.SplashFragment;

import dialogs.ActionDialogs;
import login2.SessionManager;

public final class SplashCallback implements ActionDialogs.Callback, SessionManager.LogoutListener {
    public final SplashFragment fragment;
    public final int mode;

    public SplashCallback(SplashFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public void onConfirm() {
        switch (this.mode) {
            case 0: {
                Fragment fragment = this.fragment;
                fragment.requireActivity().finish();
                return;
            }
            default: {
                SplashFragment fragment = this.fragment;
                fragment.showLoginPrompt();
                return;
            }
        }
    }

    @Override
    public void onLogout() {
        Fragment fragment = this.fragment;
        // Only navigate while the fragment is still attached
        if (fragment.getActivity() != null) {
            // requireActivity and requireContext throw when the fragment is detached, which the
            // getActivity check above rules out.
            fragment.requireActivity().startActivity(EntryPointActivity.Companion.createIntent(fragment.requireContext(), false));
            fragment.requireActivity().finish();
        }
    }
}
