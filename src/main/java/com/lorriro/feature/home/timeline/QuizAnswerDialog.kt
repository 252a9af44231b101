/*
 * Full-screen dialog telling the user whether a quiz answer was right and showing its explanation,
 * both taken from navigation arguments. onCreate sets the full-screen style, onCreateView inflates
 * and binds the layout, onViewCreated fills the texts and wires the two buttons, and onStart
 * stretches the window once it exists.
 */
package com.lorriro.feature.home.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.cigna.bodyandmind.R
import app.viewstate.ChallengeHeaderBinding
import timeline.QuizAnswerClickListener
import app.timeline2.QuizAnswerDialogArgs

class QuizAnswerDialog : DialogFragment() {
    /**
     * Read lazily from the fragment's arguments on first access.
     */
    private val navArgs by navArgs<QuizAnswerDialogArgs>()

    // view binding, set between onCreateView and onDestroyView
    private var binding: ChallengeHeaderBinding? = null

    override fun onStart() {
        super.onStart()

        // nothing to adjust without a dialog
        val dialog = dialog ?: return

        // super.onStart shows the dialog, so its window exists here and can be sized to fill the
        // screen in both directions.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the dialog is created, which is why it sits in onCreate rather than
        // later callbacks.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dialog_quiz_answer,
                container, false)
        binding = ChallengeHeaderBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = navArgs

        // title
        val titleId = if (arguments.isCorrect) R.string.right_answer_start else R.string.wrong_answer_start
        binding!!.titleView.text = view.context.getString(titleId)

        // explanation
        binding!!.descriptionView.text = arguments.explanation

        // Both buttons share the listener type; index 0 marks close and 1 marks more.
        binding!!.closeButton.setOnClickListener(QuizAnswerClickListener(this, 0))
        binding!!.moreButton.setOnClickListener(QuizAnswerClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
}
