/*
 * Lays out the title, message and Next from the shared step layout. Subclasses add inputs into its
 * list container through setupContent and may replace Next's listener. The screen name is
 * "Onboarding" followed by the fragment tag: WelcomeFragment gives "OnboardingWelcomeFragment".
 */
package app.onboarding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cigna.bodyandmind.R
import com.lorriro.ui.onboarding.OnboardingActivity
import hba1c.OnboardingClickListener

/**
 * A step that shows a title and a message and goes on with Next.
 */
abstract class SimpleOnboardingStep(private val titleRes: Int, private val messageRes: Int) : OnboardingFragment() {

    override fun getScreenName(): String = "Onboarding" + getFragmentTag()

    override fun getTitle(): String = getString(titleRes)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_step, container, false)
        view.findViewById<TextView>(R.id.title).text = getTitle()
        view.findViewById<TextView>(R.id.description).setText(messageRes)
        // The step's inputs go into the list container, under the message.
        setupContent(view.findViewById(R.id.list_container))
        view.findViewById<View>(R.id.nextButton).apply {
            tag = getStepTag()
            // Outside an OnboardingActivity, Next gets no listener and does nothing.
            onboardingActivity?.let { setOnClickListener(nextClickListener(it)) }
        }
        return view
    }

    open fun nextClickListener(activity: OnboardingActivity): View.OnClickListener = OnboardingClickListener(activity, 0)

    /**
     * Adds the step's own inputs under the message.
     */
    open fun setupContent(container: ViewGroup) {}
}
