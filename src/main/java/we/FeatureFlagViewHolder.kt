package we

import androidx.recyclerview.widget.RecyclerView
import f2.FragmentRelationsBinding
import flags.FlagStore

/**
 * One row of the Labs list: a flag's title, description and switch.
 */
class FeatureFlagViewHolder(@JvmField val binding: FragmentRelationsBinding, @JvmField val flagStore: FlagStore) :
    RecyclerView.ViewHolder(binding.root)
