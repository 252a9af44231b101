/*
 * Click handler that opens the stored User's profile by navigating with a UserProfileAction
 * through the NavController found from the clicked view. Both modes behave the same.
 */
package app.challenge;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;
import android.view.View;

import app.inject.UserProfileAction;
import com.lorriro.rest.model.enterprise.challenge.User;

public final class UserClickListener implements View.OnClickListener {
    public final int mode;
    public final User user;

    public UserClickListener(User user, int i) {
        this.mode = i;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                User user = this.user;
                Intrinsics.checkNotNullParameter(user, "$user");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // findNavController searches from the clicked view up its parents, so the view
                // must sit inside a navigation host or the lookup throws.
                Navigation.findNavController(view).navigate(new UserProfileAction(user));
                return;
            default:
                User user2 = this.user;
                Intrinsics.checkNotNullParameter(user2, "$user");
                Intrinsics.checkNotNullExpressionValue(view, "view");
                Navigation.findNavController(view).navigate(new UserProfileAction(user2));
                return;
        }
    }
}
