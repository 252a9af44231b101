/*
 * A function object that returns whether a reward item is marked featured.
 */
package com.lorriro.ui.me.rewards.list

import com.lorriro.rest.model.rewards.RewardItem

object RewardItemFeaturedSelector : (RewardItem) -> Boolean {
    override fun invoke(p1: RewardItem): Boolean {
        return p1.featured
    }
}
