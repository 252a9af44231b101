/*
 * Builds view references for a team challenge screen from an inflated root; each property runs
 * findViewById once, during construction, in declaration order. The nested ViewPagerLayout groups
 * the pager, tab and post-button views. wallLayout returns that same instance rather than making
 * another, and inflate creates the view with no parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.cigna.bodyandmind.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.lorriro.feature.challenge.detail.startendtextview.StartEndTextView

/** Binds view_team_challenge: a joined team challenge with its walls. */
class TeamChallengeBinding(val root: View) {

    /** The walls: tabs, pages and the post button. */
    class ViewPagerLayout(root: View) {
        /**
         * These lookups search from the same root passed to the outer class, not from a nested
         * container of their own.
         */
        val viewPager: ViewPager = root.findViewById(R.id.viewPager)
        val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
        val postFab: FloatingActionButton = root.findViewById(R.id.postFab)
    }

    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val viewPagerLayout = ViewPagerLayout(root)
    /** The same walls layout, under the name the wall-type mapping reads. */
    val wallLayout: ViewPagerLayout get() = viewPagerLayout
    val endDateText: StartEndTextView = root.findViewById(R.id.endDateText)
    val teamNameText: TextView = root.findViewById(R.id.teamNameText)
    val leaderboardsText: TextView = root.findViewById(R.id.leaderboardsText)
    val viewChallengeLeaderBoard: View = root.findViewById(R.id.viewChallengeLeaderBoard)
    val teamMembersText: TextView = root.findViewById(R.id.teamMembersText)
    val userMetricValueText: TextView = root.findViewById(R.id.userMetricValueText)
    val teamImage: ImageView = root.findViewById(R.id.teamImage)
    val teamPosition: TextView = root.findViewById(R.id.teamPosition)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = TeamChallengeBinding(inflater.inflate(R.layout.view_team_challenge, null, false))
    }
}
