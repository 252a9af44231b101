/*
 * The ways of earning rewards; each pairs a drawable resource id for its icon with a string
 * resource id for its label.
 */
package com.lorriro.ui.me.rewards.list

import com.cigna.bodyandmind.R

enum class RewardMethod(val icon: Int, val text: Int) {
    PLANS(R.drawable.ic_reward_plans, R.string.reward_check_off_habit_plan),
    PLUS(R.drawable.ic_reward_plus, R.string.reward_log_data_progress),
    PROGRESS(R.drawable.ic_reward_progress, R.string.reward_set_up_new_goal_progress)
}
