/*
 * Binds the individual challenge screen by looking up each view under root as the properties
 * initialize, in declaration order. The header and participant blocks come from included layouts,
 * so each gets a small nested holder that searches only inside its own root. Kotlin checks
 * platform-typed values stored in non-null properties or passed as non-null arguments, so a
 * missing id fails with an exception while the binding is built. inflate inflates against the
 * parent and adds the view itself only when asked.
 */
package app.viewstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cigna.bodyandmind.R
import com.google.android.material.tabs.TabLayout
import com.lorriro.ui.views.ConnectTrackerView

/** Binds fragment_individual_challenge: an individual challenge with its tabs. */
class FragmentIndividualChallengeBinding(val root: View) {

    /** The header of a challenge screen (include layout_challenge_header). */
    class Header(val root: View) {
        val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        /**
         * Another name for toolbar, read through a getter rather than a second lookup.
         */
        val challengeToolbar: Toolbar get() = toolbar
        val cardViewLabel: TextView = root.findViewById(R.id.cardViewLabel)
        val challengeImage: ImageView = root.findViewById(R.id.challengeImage)
        val challengeImagePlaceholder: View = root.findViewById(R.id.challengeImagePlaceholder)
        val title: TextView = root.findViewById(R.id.title)
        /**
         * Returns the same TextView as title, so both names edit one view.
         */
        val toolbarTitle: TextView get() = title
    }

    class Participants(val root: View) {
        val participantsCount: TextView = root.findViewById(R.id.participantsCount)
    }

    /**
     * Keeps only the included card's root; no child views are bound.
     */
    class Card(val root: View)

    val rootView: View get() = root
    /**
     * Header searches inside the challengeHeader view, so its lookups find ids within that
     * include.
     */
    val challengeHeader = Header(root.findViewById(R.id.challengeHeader))
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val challengeParticipants = Participants(root.findViewById(R.id.challengeParticipants))
    val connectTrackerHolder: ConnectTrackerView = root.findViewById(R.id.connectTrackerHolder)
    val joinLabel: TextView = root.findViewById(R.id.joinLabel)
    val joinButtonProgress: ProgressBar = root.findViewById(R.id.joinButtonProgress)
    val joinLateCard = Card(root.findViewById(R.id.joinLateCard))
    val tileCard: View = root.findViewById(R.id.tileCard)
    val divider: View = root.findViewById(R.id.divider)
    val fragmentContainer: View = root.findViewById(R.id.fragmentContainer)
    val valueProgress: TextView = root.findViewById(R.id.valueProgress)
    val valueGoal: TextView = root.findViewById(R.id.valueGoal)
    val targetProgress: ProgressBar = root.findViewById(R.id.targetProgress)
    val challengeDescription: TextView = root.findViewById(R.id.challengeDescription)
    val challengeSubTitle: TextView = root.findViewById(R.id.challengeSubTitle)

    companion object {
        // A null parent skips addView through the safe call, even when attachToParent is true.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentIndividualChallengeBinding(inflater.inflate(R.layout.fragment_individual_challenge, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
