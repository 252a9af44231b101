/*
 * Orders ActionPlan objects for sorting. An integer mode set at construction chooses a shared
 * default name order or a plain name comparison. The static instances cover both choices.
 */
package app.lanmetix;

import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;

import evravia.LanmeTixPresenter;

import java.util.Comparator;

/**
 * Mode 0 defers to LanmeTixInfo.defaultNameOrder. Any other mode orders by name, ascending,
 * using the name type's own compareTo.
 */
public final class ActionPlanNameComparator implements Comparator {
    public final int mode;
    public static final ActionPlanNameComparator DEFAULT_ORDER = new ActionPlanNameComparator(0);
    /**
     * Any mode other than 0 gives the ascending name order, not only 1.
     */
    public static final ActionPlanNameComparator NAME_ORDER = new ActionPlanNameComparator(1);

    public ActionPlanNameComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return LanmeTixInfo.defaultNameOrder((ActionPlan) first, (ActionPlan) second);
            default: {
                ActionPlan plan1 = (ActionPlan) first;
                ActionPlan plan2 = (ActionPlan) second;
                Comparator<ActionPlan> comparator = LanmeTixPresenter.comparator;
                // Swapping plan1 and plan2 here would reverse the order. A null name on the first
                // plan throws NullPointerException.
                return plan1.getName().compareTo(plan2.getName());
            }
        }
    }
}
