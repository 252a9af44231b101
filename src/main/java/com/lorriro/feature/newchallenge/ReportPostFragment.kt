/*
 * Lets the user write a message reporting a post and submit it, then closes the screen once the
 * report goes through. The fragment-scoped view model's reportState drives the UI: the text
 * watcher pushes Enabled or Disabled into it, the toolbar button calls reportPost with the post id
 * from the navigation arguments, and the observer reacts to InProgress, Success and Failure. On
 * Success it emits on the activity-scoped shared view model, so other screens in the activity can
 * react. The binding exists only between onCreateView and onDestroyView, and onViewCreated depends
 * on it being set.
 */
package com.lorriro.feature.newchallenge

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.challenge.ReportPostFragmentArgs
import app.challenge.ReportPostState
import app.challenge.PostAttachmentViewModel as ReportPostViewModel
import app.challenge.SharedChallengeViewModel
import com.cigna.bodyandmind.R
import com.google.android.material.appbar.AppBarLayout
import com.lorriro.LorriroApp
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import livedata.observe
import app.inject.AppComponentImpl
import keyboard.dismissKeyboard
import layouts.FragmentRelationsBinding
import app.post2.CreatePostViewModelFactory
import app.repository.PostRepository
import views.setVisible

class ReportPostFragment : Fragment() {
    /**
     * Set only when all three child views are found in onCreateView and cleared in onDestroyView,
     * so each binding!! access is valid only while the view exists.
     */
    @JvmField var binding: FragmentRelationsBinding? = null
    lateinit var viewModel: ReportPostViewModel
    private lateinit var sharedChallengeViewModel: SharedChallengeViewModel
    private lateinit var postRepository: PostRepository
    val navArgs: ReportPostFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the app component is any other implementation.
        postRepository = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository()
        // Activity-scoped, so this is the same instance other fragments in the activity get, and
        // its postReported emission reaches them.
        sharedChallengeViewModel = ViewModelProvider(requireActivity()).get(SharedChallengeViewModel::class.java)
        val factory =
            CreatePostViewModelFactory(requireActivity().applicationContext, postRepository)
        // Scoped to this fragment and built by the factory from the application context and the
        // repository.
        viewModel = ViewModelProvider(this, factory).get(ReportPostViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_report_post, container, false)
        // Bind the required child views; a missing one fails with its resource name.
        var missingId = R.id.app_bar_layout
        // Views are looked up in a fixed order: app bar, then report input, then toolbar.
        // missingId is advanced before each lookup, so if the toolbar is absent the exception
        // names R.id.toolbar.
        val appBarLayout = ViewBindings.findChildViewById<View>(view, R.id.app_bar_layout) as AppBarLayout?
        if (appBarLayout != null) {
            missingId = R.id.reportContent
            val reportContent = ViewBindings.findChildViewById<View>(view, R.id.reportContent) as EditText?
            if (reportContent != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                if (toolbar != null) {
                    // The root cast throws ClassCastException if the layout root is not a
                    // CoordinatorLayout.
                    binding = FragmentRelationsBinding(view as CoordinatorLayout, appBarLayout, reportContent, toolbar)
                    return binding!!.root()
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observe(viewModel.reportState) {
            // Enabled and Disabled only toggle the toolbar report button, and any other state is
            // ignored.
            when (it) {
                is ReportPostState.Success -> {
                    setReportInProgress(false)
                    // The shared emission happens before the pop, while this fragment is still
                    // attached.
                    sharedChallengeViewModel.postReported.onNext(true)
                    NavHostFragment.findNavController(this).popBackStack()
                    requireActivity().dismissKeyboard()
                }
                is ReportPostState.Failure -> {
                    setReportInProgress(false)
                    // The progress indicator is hidden first, so the button is back and the user
                    // can retry.
                    Toast.makeText(requireContext(), "Can't report post", Toast.LENGTH_LONG).show()
                }
                is ReportPostState.Enabled -> {
                    (binding!!.toolbar as Toolbar).menu.findItem(R.id.action_report)
                        .actionView.findViewById<TextView>(
                            R.id.reportButton
                        )
                        .isEnabled = true
                }
                is ReportPostState.Disabled -> {
                    (binding!!.toolbar as Toolbar).menu.findItem(R.id.action_report)
                        .actionView.findViewById<TextView>(
                            R.id.reportButton
                        )
                        .isEnabled = false
                }
                is ReportPostState.InProgress -> {
                    setReportInProgress(true)
                }
                else -> {
                }
            }
        }
        (binding!!.toolbar as Toolbar).apply {
            // Closing through the navigation icon pops the back stack without sending a report.
            setNavigationIcon(R.drawable.ic_action_close_black)
            setNavigationOnClickListener {
                NavHostFragment.findNavController(this@ReportPostFragment).popBackStack()
            }
            // The report button and progress indicator live in this menu item's action view, so
            // the lookups here and in setReportInProgress need this inflation.
            inflateMenu(R.menu.menu_report_progress)
            menu.findItem(R.id.action_report)
                .actionView.findViewById<TextView>(
                    R.id.reportButton
                )
                .apply {
                    setOnClickListener {
                        // The message is read when the button is clicked, so it is whatever the
                        // field holds at that moment.
                        viewModel.reportPost(
                            navArgs.postId,
                            reported = true,
                            reportMessage = (binding!!.editText as EditText).text.toString()
                        )
                    }
                }
        }
        (binding!!.editText as EditText).addTextChangedListener(object : TextWatcher {
            // Empty no-ops required by the TextWatcher interface.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each edit recomputes the state from the whole text. For example, deleting the last
            // character leaves length 0 and gives Disabled. A null sequence changes nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        viewModel.reportState.setValue(ReportPostState.Enabled)
                    } else {
                        viewModel.reportState.setValue(ReportPostState.Disabled)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Focus the report input and show the keyboard.
        (binding!!.editText as EditText?)?.let { reportContent ->
            val context = reportContent.context
            // Focus is requested before the soft input is toggled, so the keyboard opens for the
            // report field.
            reportContent.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it from holding
        // destroyed views.
        binding = null
    }

    /**
     * true hides the report button and shows the progress indicator in the same action view, and
     * false does the reverse.
     */
    private fun setReportInProgress(reportInProgress: Boolean) {
        val reportButton: TextView = (binding!!.toolbar as Toolbar).menu.findItem(R.id.action_report)
            .actionView.findViewById(R.id.reportButton)
        val reportProgress: ProgressBar = (binding!!.toolbar as Toolbar).menu.findItem(R.id.action_report)
            .actionView.findViewById(R.id.reportProgress)
        reportButton.setVisible(!reportInProgress)
        reportProgress.setVisible(reportInProgress)
    }
}
