/*
 * Builds the intro carousel pages from one shared layout. Each subclass passes a title and a
 * message string resource to the constructor, onCreateView inflates fragment_onboarding_page and
 * fills its two text views, and a subclass that needs the main button fetches it through
 * getStartedButton.
 */
package pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cigna.bodyandmind.R

/**
 * One page of the intro carousel: a title and a message.
 */
abstract class OnboardingPage(private val titleRes: Int, private val messageRes: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_page, container, false)
        view.findViewById<TextView>(R.id.title).setText(titleRes)
        view.findViewById<TextView>(R.id.description).setText(messageRes)
        return view
    }

    /**
     * The button is looked up inside the given page view, so call it with the view onCreateView
     * returned, for example from onViewCreated.
     */
    protected fun getStartedButton(view: View): Button = view.findViewById(R.id.btn_main)
}

class OnboardingPageOne : OnboardingPage(R.string.mimedor_slogan_title, R.string.mimedor_slogan_message)

class OnboardingPageTwo : OnboardingPage(R.string.mimedor_valueprop_title, R.string.mimedor_valueprop_message)

class OnboardingPageThree : OnboardingPage(R.string.mimedor_challenges_title, R.string.mimedor_challenges_message)

class OnboardingPageFour : OnboardingPage(R.string.mimedor_tracker_title, R.string.mimedor_tracker_message)
