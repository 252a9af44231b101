/*
 * Binds the team challenge screen the same way as the individual one: properties look up their
 * views under root in declaration order, and a missing id fails while the binding is built. The
 * header reuses FragmentIndividualChallengeBinding.Header, so this layout's challengeHeader
 * include must carry the ids that Header reads.
 */
package app.viewstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.google.android.material.tabs.TabLayout
import com.lorriro.ui.views.ConnectTrackerView

/** Binds fragment_team_challenge: a team challenge with its teams or its tabs. */
class FragmentTeamChallengeBinding(val root: View) {

    val rootView: View get() = root
    val challengeHeader = FragmentIndividualChallengeBinding.Header(root.findViewById(R.id.challengeHeader))
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val connectTrackerHolder: ConnectTrackerView = root.findViewById(R.id.connectTrackerHolder)
    val joinTeamTitle: TextView = root.findViewById(R.id.joinTeamTitle)
    val pagerGroup: View = root.findViewById(R.id.pagerGroup)
    val teamRecycler: RecyclerView = root.findViewById(R.id.teamRecycler)
    val challengeDescription: TextView = root.findViewById(R.id.challengeDescription)
    val challengeSubTitle: TextView = root.findViewById(R.id.challengeSubTitle)

    companion object {
        // Attaches with addView after inflating, and only when a parent is present.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTeamChallengeBinding(inflater.inflate(R.layout.fragment_team_challenge, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
