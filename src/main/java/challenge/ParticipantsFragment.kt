package challenge

import androidx.fragment.app.Fragment
import databinding.FragmentMedicationSmokingBinding
import paging.ParticipantListAdapter

/**
 * A list of challenge participants; the list arrives through callback3.ActionConsumer.
 */
class ParticipantsFragment : Fragment() {

    @JvmField
    var binding: FragmentMedicationSmokingBinding? = null

    @JvmField
    var adapter: ParticipantListAdapter? = null
}
