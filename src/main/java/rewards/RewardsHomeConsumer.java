package rewards;

import com.lorriro.feature.home.rewards.RewardsHomeFragment;
import com.lorriro.rest.model.user.Points;

import io.reactivex.functions.Consumer;

/**
 * The mode picks the job: 0 shows a new points balance, 1 opens the rewards list.
 */
public final class RewardsHomeConsumer implements Consumer<Object> {
    public final RewardsHomeFragment fragment;
    public final int mode;

    public RewardsHomeConsumer(RewardsHomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        if (mode == 0) {
            fragment.showRewardPoints(((Points) value).getPoints());
        } else {
            fragment.openRewardsList();
        }
    }
}
