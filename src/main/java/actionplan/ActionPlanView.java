package actionplan;

/**
 * A page that shows one of the user's action plans.
 */
public interface ActionPlanView {
}
