package app.profile

import androidx.preference.Preference
import io.reactivex.subjects.Subject

/**
 * Puts a newly picked motivation on the view's string stream, where the presenter consumes it.
 */
class MotivationChangeListener(private val view: JourneyDetailsPresenter.ContractView) :
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val motivation = newValue as? String ?: return false
        @Suppress("UNCHECKED_CAST")
        (view.getStringSubject() as Subject<String>).onNext(motivation)
        return true
    }
}
