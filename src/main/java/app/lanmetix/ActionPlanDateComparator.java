/*
 * Orders ActionPlan objects for sorting. An integer mode fixed at construction picks between a
 * shared default date order and a join-date order. The two static instances cover the usual
 * choices.
 */
package app.lanmetix;

import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;

import evravia.LanmeTixPresenter;

import java.util.Comparator;

/**
 * Mode 0 defers to LanmeTixInfo.defaultDateOrder. Any other mode orders by join date, newest
 * first, by swapping the operands.
 */
public final class ActionPlanDateComparator implements Comparator {
    public final int mode;
    public static final ActionPlanDateComparator DEFAULT_ORDER = new ActionPlanDateComparator(0);
    /**
     * Any nonzero mode, not only 1, takes the join-date branch.
     */
    public static final ActionPlanDateComparator DATE_JOINED_ORDER = new ActionPlanDateComparator(1);

    public ActionPlanDateComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both branches cast their operands to ActionPlan, so comparing anything else throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                return LanmeTixInfo.defaultDateOrder((ActionPlan) first, (ActionPlan) second);
            default: {
                // A null progress or a null join date makes the comparison below throw
                // NullPointerException.
                ActionPlan plan1 = (ActionPlan) first;
                ActionPlan plan2 = (ActionPlan) second;
                Comparator<ActionPlan> comparator = LanmeTixPresenter.comparator;
                // Most recently joined plans come first
                return plan2.getProgress().getDateJoined().compareTo(plan1.getProgress().getDateJoined());
            }
        }
    }
}
