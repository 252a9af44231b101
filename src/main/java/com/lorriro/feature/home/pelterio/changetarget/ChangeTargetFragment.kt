/*
 * onCreateView inflates the binding, and onViewCreated fetches the view model, fills the starting
 * value and wires the controls. ChangeTargetClickListener receives the fragment with 0 for back, 1
 * for save and 2 for the FAQ link. Events from the view model's stream toggle the progress bar,
 * return to the previous screen after a successful change, or open a FAQ url in a custom tab.
 * onDestroyView disposes the event subscription before it drops the binding.
 */
package com.lorriro.feature.home.pelterio.changetarget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.browser.CustomTabsHelper
import app.inject.AppComponentImpl
import app.valsara.ChangeTargetClickListener
import app.valsara.ChangeTargetEvent
import app.valsara.TeamListLeaderBoardBinding
import com.cigna.bodyandmind.databinding.FragmentChangeTargetBinding
import com.lorriro.LorriroApp
import io.reactivex.disposables.Disposable
import views.setVisible

/**
 * Changes the weekly active-minutes target: the value starts at the current target
 * (argument "currentTarget"); save sends it, and a success goes back with
 * "key_show_success_snackbar" set.
 */
class ChangeTargetFragment : Fragment() {

    @JvmField var viewModel: TeamListLeaderBoardBinding? = null
    @JvmField var binding: FragmentChangeTargetBinding? = null
    private var events: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChangeTargetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = LorriroApp.instance.component as AppComponentImpl
        val viewModel = component.viewModelProvider.get() as TeamListLeaderBoardBinding
        this.viewModel = viewModel
        val binding = binding!!
        // Only on first creation; after recreation the restored field text is kept, so a typed
        // value isn't overwritten.
        if (savedInstanceState == null) {
            binding.targetValueText.setText(requireArguments().getInt("currentTarget").toString())
        }
        binding.backButton.setOnClickListener(ChangeTargetClickListener(this, 0))
        binding.saveButton.setOnClickListener(ChangeTargetClickListener(this, 1))
        binding.faqLink.setOnClickListener(ChangeTargetClickListener(this, 2))
        // The lambda captures the non-null binding, so it must be disposed in onDestroyView before
        // the view goes away.
        events = viewModel.events.stream.subscribe { event ->
            when (event) {
                ChangeTargetEvent.Loading -> binding.progressBar.setVisible(true)
                ChangeTargetEvent.LoadingFinished -> binding.progressBar.setVisible(false)
                ChangeTargetEvent.TargetChanged -> {
                    // The flag is written to the previous entry's savedStateHandle before
                    // navigateUp, so that screen can read it when it becomes current again.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("key_show_success_snackbar", true)
                    findNavController().navigateUp()
                }
                is ChangeTargetEvent.OpenFaq -> event.url?.let { CustomTabsHelper.openUrl(requireActivity(), it, true) }
            }
        }
    }

    override fun onDestroyView() {
        // Disposed before binding is cleared, so no event can reach a released view.
        events?.dispose()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val STATIC_ID = 0
    }
}
