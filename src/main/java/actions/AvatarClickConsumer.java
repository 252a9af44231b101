package actions;

import com.lorriro.feature.home.NewHomeFragment;

import io.reactivex.functions.Consumer;

/**
 * A click on the home avatar opens the profile menu.
 */
public final class AvatarClickConsumer implements Consumer<Object> {
    public final NewHomeFragment fragment;

    public AvatarClickConsumer(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        fragment.showProfileMenu();
    }
}
