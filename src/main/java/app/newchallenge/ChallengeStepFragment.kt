package app.newchallenge

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.challenge.SharedChallengeViewModel

/**
 * A step of the challenge screens; its button (ClickDispatcher kind 7) signals the activity's
 * shared challenge view model.
 */
class ChallengeStepFragment : Fragment() {
    lateinit var sharedChallengeViewModel: SharedChallengeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedChallengeViewModel = ViewModelProvider(requireActivity()).get(SharedChallengeViewModel::class.java)
    }
}
