package app.binding.main;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of R.layout.activity_main: the root and the bottom navigation bar.
 */
public final class ChallengeParticipantsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    /** The same bar, under the name the destination listener reads. */
    @NonNull
    public final BottomNavigationView bottomNavigation;

    public ChallengeParticipantsBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigationView) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.bottomNavigation = bottomNavigationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
