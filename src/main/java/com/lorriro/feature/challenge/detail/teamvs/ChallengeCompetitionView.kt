/*
 * Stacks a TabLayout above a ViewPager. showWalls gives the pager a WallPagerAdapter for the walls
 * and competition, moves to the given page, then links the tabs to the pager.
 */
package com.lorriro.feature.challenge.detail.teamvs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.ui.actions.WallPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.WallType

/**
 * The walls of a team-vs-team challenge: one tab and one page per wall type.
 */
class ChallengeCompetitionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val tabLayout = TabLayout(context)
    /**
     * A generated id lets the ViewPager save and restore its state, which views without an id
     * skip.
     */
    val viewPager = ViewPager(context).apply { id = View.generateViewId() }

    init {
        orientation = VERTICAL
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun showWalls(walls: Set<WallType>, competition: Competition, destination: Int) {
        viewPager.adapter = WallPagerAdapter(context, walls, competition)
        viewPager.currentItem = destination
        // Passing false builds the tabs from the adapter now and does not rebuild them when the
        // adapter's data changes later.
        tabLayout.setupWithViewPager(viewPager, false)
    }
}
