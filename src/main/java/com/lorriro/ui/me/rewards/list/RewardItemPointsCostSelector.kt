package com.lorriro.ui.me.rewards.list

import com.lorriro.rest.model.rewards.RewardItem

/**
 * Selects the points cost of a reward item.
 */
object RewardItemPointsCostSelector : (RewardItem) -> Long {
    /**
     * Returns the cost as a Long, usable as a sort key.
     */
    override fun invoke(p1: RewardItem): Long {
        return p1.pointsCost
    }
}
