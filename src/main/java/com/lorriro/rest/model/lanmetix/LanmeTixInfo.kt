package com.lorriro.rest.model.lanmetix

import org.threeten.bp.LocalDate

/**
 * The action plans loaded in this session, and the rules that read a plan's progress. A habit is
 * in progress once started and until completed; "today" is the device's local date.
 */
class LanmeTixInfo {

    private val actionPlans = HashMap<String, ActionPlan>()

    fun getActionPlan(actionPlanId: String?): ActionPlan? = actionPlans[actionPlanId]

    /**
     * Replaces the stored plans with the ones loaded, by id.
     */
    fun setActionPlans(plans: List<ActionPlan>) {
        actionPlans.clear()
        plans.forEach { actionPlans[it.id] = it }
    }

    fun updateActionPlan(plan: ActionPlan) {
        actionPlans[plan.id] = plan
    }

    companion object {

        @JvmStatic
        fun isJoined(plan: ActionPlan): Boolean = plan.progress != null

        @JvmStatic
        fun isStarted(plan: ActionPlan): Boolean =
            plan.progress?.habits?.any { it.dateStarted != null } ?: false

        @JvmStatic
        fun isCompleted(plan: ActionPlan): Boolean = plan.progress?.dateCompleted != null

        /**
         * Joined plans first, then by name.
         */
        @JvmStatic
        fun defaultNameOrder(first: ActionPlan, second: ActionPlan): Int =
            compareValuesBy(first, second, { !isJoined(it) }, { it.name })

        /**
         * Joined plans first, the earliest joined first, then by name.
         */
        @JvmStatic
        fun defaultDateOrder(first: ActionPlan, second: ActionPlan): Int =
            compareValuesBy(first, second, { !isJoined(it) }, { it.progress?.dateJoined }, { it.name })

        @JvmStatic
        fun getHabitById(plan: ActionPlan, habitId: Int): Habit? = plan.habits.firstOrNull { it.id == habitId }

        @JvmStatic
        fun getHabitProgressFromId(plan: ActionPlan, habitId: Int): HabitProgress? =
            plan.progress?.habits?.firstOrNull { it.habitId == habitId }

        /**
         * The habits started and not yet completed, in plan order.
         */
        @JvmStatic
        fun getHabitsInProgress(plan: ActionPlan): List<Habit> = plan.habits.filter {
            val progress = getHabitProgressFromId(plan, it.id)
            progress?.dateStarted != null && progress.dateCompleted == null
        }

        @JvmStatic
        fun getHabitsInProgressAndCompleted(plan: ActionPlan): List<Habit> =
            plan.habits.filter { getHabitProgressFromId(plan, it.id)?.dateStarted != null }

        @JvmStatic
        fun getCompletedHabitsCount(plan: ActionPlan): Int =
            plan.progress?.habits?.count { it.dateCompleted != null } ?: 0

        @JvmStatic
        fun getHabitCompletedTasksCount(plan: ActionPlan, habit: Habit?): Int =
            habit?.let { getHabitProgressFromId(plan, it.id)?.completedTasks?.size } ?: 0

        @JvmStatic
        fun getHabitRemainingTasksCount(plan: ActionPlan, habit: Habit?): Int {
            val progress = habit?.let { getHabitProgressFromId(plan, it.id) } ?: return 0
            return maxOf(0, progress.tasksCount - (progress.completedTasks?.size ?: 0))
        }

        /**
         * Today's check-off of the habit, or null when it is not checked off today.
         */
        @JvmStatic
        fun getTaskHabitToday(plan: ActionPlan, habitId: Int): CompletedTask? =
            getHabitProgressFromId(plan, habitId)?.completedTasks?.firstOrNull { it.date == LocalDate.now() }

        @JvmStatic
        fun isHabitStartedToday(plan: ActionPlan, habit: Habit?): Boolean =
            habit?.let { getHabitProgressFromId(plan, it.id)?.dateStarted } == LocalDate.now()

        /**
         * The days before today on which the habit could have been checked off: from the day it
         * started up to yesterday.
         */
        @JvmStatic
        fun getBackfillHabitDays(plan: ActionPlan, habit: Habit?): List<LocalDate> {
            val start = habit?.let { getHabitProgressFromId(plan, it.id)?.dateStarted } ?: return emptyList()
            val days = ArrayList<LocalDate>()
            var day = start
            val today = LocalDate.now()
            while (day.isBefore(today)) {
                days.add(day)
                day = day.plusDays(1)
            }
            return days
        }

        @JvmStatic
        fun getHabitCheckedDates(plan: ActionPlan, habit: Habit?): List<LocalDate> =
            habit?.let { getHabitProgressFromId(plan, it.id)?.completedTasks?.map { task -> task.date } } ?: emptyList()

        /**
         * True when, across the plan, exactly one day has been checked off by hand.
         */
        @JvmStatic
        fun hasOnlyOneTaskCheckedManually(plan: ActionPlan): Boolean =
            plan.progress?.habits?.sumOf { progress -> progress.completedTasks?.count { it.manual } ?: 0 } == 1

        /**
         * True when every habit in progress is already checked off today.
         */
        @JvmStatic
        fun hasNoMoreActionsAvailableToday(plan: ActionPlan): Boolean =
            getHabitsInProgress(plan).all { getTaskHabitToday(plan, it.id) != null }
    }
}
