package app.challenge;

import com.lorriro.rest.model.rewards.RewardItem;
import pk.h_2;

/**
 * The mode fixes the element type. Modes 0 to 2 take a Boolean and return it unchanged. Modes 3
 * and above take a RewardItem and keep it only while stock is available.
 */
public final class RewardItemPredicate implements h_2 {
    public static final RewardItemPredicate IS_TRUE_FIRST = new RewardItemPredicate(0);
    public static final RewardItemPredicate IS_TRUE_SECOND = new RewardItemPredicate(1);
    public static final RewardItemPredicate IS_TRUE_THIRD = new RewardItemPredicate(2);

    public static final RewardItemPredicate IS_IN_STOCK = new RewardItemPredicate(3);

    public final int mode;

    public RewardItemPredicate(int i) {
        this.mode = i;
    }

    @Override
    public final boolean e(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                wb.g_2.e(bool, "it");
                return bool.booleanValue();
            case 1:
                Boolean bool2 = (Boolean) obj;
                wb.g_2.e(bool2, "it");
                return bool2.booleanValue();
            case 2:
                Boolean bool3 = (Boolean) obj;
                wb.g_2.e(bool3, "it");
                return bool3.booleanValue();
            default:
                RewardItem rewardItem = (RewardItem) obj;
                wb.g_2.e(rewardItem, "it");
                return rewardItem.getStockAvailable();
        }
    }
}
