/*
 * Shows a challenge's description text under a collapsing toolbar. onCreateView inflates the
 * layout, looks up its four views by ID and stores them in a binding. onViewCreated then links the
 * toolbar to the NavController for up navigation and fills the text from the navigation arguments.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.lorriro.feature.newchallenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.challenge.ChallengeDescriptionFragmentArgs
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings as ViewFinder
import androidx.navigation.ui.setupWithNavController as setupToolbar
import app.binding.shared.FragmentMedicationSmokingBinding

class ChallengeDescriptionFragment : Fragment() {
    /**
     * Resolved lazily from the fragment arguments on first access, which throws if the fragment
     * has no arguments.
     */
    private val navArgs: ChallengeDescriptionFragmentArgs by navArgs()

    /**
     * Non-null only from onCreateView until onDestroyView, so no view is held after the view is
     * gone.
     */
    private var binding: FragmentMedicationSmokingBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has always returned before onViewCreated, so binding is set here.
        val binding = binding!!
        val toolbar = binding.toolbar
        // The NavController is found from the toolbar's own view tree; the toolbar then shows the
        // destination label and an up button.
        toolbar.setupToolbar(toolbar.findNavController())
        binding.description.text =navArgs.description

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val root = inflater.inflate(R.layout.fragment_challenge_description, container, false)
        // Each lookup throws a NullPointerException naming the resource if the layout lacks that
        // ID.
        val appBarLayout = ViewFinder.findChildViewById<AppBarLayout>(root, R.id.app_bar_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.app_bar_layout)
            )
        val collapsingToolbarLayout = ViewFinder.findChildViewById<CollapsingToolbarLayout>(root, R.id.collapsing_toolbar_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.collapsing_toolbar_layout)
            )
        val description = ViewFinder.findChildViewById<TextView>(root, R.id.description)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.description)
            )
        val toolbar = ViewFinder.findChildViewById<Toolbar>(root, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.toolbar)
            )
        // The cast requires the layout root to be a CoordinatorLayout.
        val binding = FragmentMedicationSmokingBinding(
            root as CoordinatorLayout,
            appBarLayout,
            collapsingToolbarLayout,
            description,
            toolbar,
        )
        this.binding = binding
        return root
    }

    override fun onDestroyView() {
        // Cleared before super so that no view reference outlives the destroyed view.
        binding = null
        super.onDestroyView()
    }
}
