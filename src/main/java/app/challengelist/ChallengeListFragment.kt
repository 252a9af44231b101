package app.challengelist

import androidx.fragment.app.Fragment

/**
 * A challenge list screen; a refresh request reloads the list shown by the view.
 */
abstract class ChallengeListFragment : Fragment() {

    interface ChallengeListFragmentView {
        fun setLoading(loading: Boolean)
    }

    abstract fun refresh(view: ChallengeListFragmentView)
}
