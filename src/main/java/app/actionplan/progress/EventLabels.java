package app.actionplan.progress;

import com.lorriro.rest.model.lanmetix.ActionPlan;

/**
 * Convenience class to get analytics event labels for the Habit Change screen.
 * These labels have the following format:
 * &lt;action category&gt;:&lt;action plan id&gt;:&lt;habit id&gt;
 */
public final class EventLabels {

    /**
     * Appends plan id, separator and id to the caller's builder, which keeps the result. A builder
     * holding "X:" with plan p, ":" and 7 gives "X:p:7".
     */
    public static String buildLabel(
            ActionPlan plan, StringBuilder builder, String separator, int habitTaskId) {
        builder.append(plan.getId()).append(separator).append(habitTaskId);
        return builder.toString();
    }
}
