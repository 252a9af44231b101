/*
 * Filters for Rx streams. Modes 0 to 2 return a Boolean unchanged, so a filter keeps only true
 * values. Any other mode keeps a RewardItem only when getStockAvailable returns true.
 * IS_TRUE_FIRST, IS_TRUE_SECOND and IS_TRUE_THIRD behave the same.
 */
package app.challenge;

import kotlin.jvm.internal.Intrinsics;

import com.lorriro.rest.model.rewards.RewardItem;
import io.reactivex.functions.Predicate;

public final class RewardItemPredicate implements Predicate {
    public static final RewardItemPredicate IS_TRUE_FIRST = new RewardItemPredicate(0);
    public static final RewardItemPredicate IS_TRUE_SECOND = new RewardItemPredicate(1);
    public static final RewardItemPredicate IS_TRUE_THIRD = new RewardItemPredicate(2);

    public static final RewardItemPredicate IS_IN_STOCK = new RewardItemPredicate(3);

    /**
     * Mode 3, or any value outside 0 to 2, expects a RewardItem, and passing a Boolean there fails
     * the cast.
     */
    public final int mode;

    public RewardItemPredicate(int i) {
        this.mode = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(bool, "it");
                // For example, a stream emitting true, false, true passes two items through this
                // filter.
                return bool.booleanValue();
            case 1:
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(bool2, "it");
                return bool2.booleanValue();
            case 2:
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(bool3, "it");
                return bool3.booleanValue();
            default:
                RewardItem rewardItem = (RewardItem) obj;
                Intrinsics.checkNotNullParameter(rewardItem, "it");
                return rewardItem.getStockAvailable();
        }
    }
}
