/*
 * Shows the labs screen. onCreateView inflates the layout and binds it twice, once for the feature
 * list and once for the toolbar. onViewCreated then connects the toolbar to navigation and fills
 * the list with every LabsFlag, backed by a FlagStore. The bindings exist only between
 * onCreateView and onDestroyView.
 */
package com.lorriro.labs

import app.teams.TeamAndFlagAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import databinding.ChallengeParticipantsBinding
import flags.FlagStore
import app.viewstate.ToolbarBinding

class LabsFragment : Fragment() {
  private var toolbarBinding: ToolbarBinding? = null
  private var featuresBinding: ChallengeParticipantsBinding? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The !! relies on onCreateView having set both bindings, which the fragment lifecycle does
    // before this call.
    toolbarBinding!!.toolbar.setupWithNavController(findNavController())

    featuresBinding!!.featuresList.setupFeatureList()
  }

  private fun RecyclerView.setupFeatureList() {
    adapter = TeamAndFlagAdapter(
      LabsFlag.values(),
      FlagStore(requireContext())
    )
    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_labs, container, false)
    featuresBinding = ChallengeParticipantsBinding.bind(rootView)
    // The toolbar binding wraps the same root view as the features binding.
    val toolbarBinding = ToolbarBinding.bind(featuresBinding!!.root)
    this.toolbarBinding = toolbarBinding
    return featuresBinding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment holds no views once its view is destroyed; any later !! access
    // throws.
    toolbarBinding = null
    featuresBinding = null
  }
}
