package app.preferences

import android.os.Bundle
import app.inject.AppComponent

/**
 * The settings screens' form of app.settings.BasePreferenceFragment: a screen label, an inject
 * step, the preference XML to load and the set-up to run once it is loaded.
 */
abstract class BasePreferenceFragment : app.settings.BasePreferenceFragment() {

    abstract val screenLabel: String

    override val pageLabel: String
        get() = screenLabel

    val debugSettings: DebugSettings by lazy { DebugSettings(requireContext()) }

    abstract fun inject(component: AppComponent)

    abstract fun loadPreferencesXml()

    open fun setupPreferences() {}

    override fun injectComponent(component: AppComponent) {
        inject(component)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        loadPreferencesXml()
        setupPreferences()
    }

    /**
     * Inflates the XML into this screen's hierarchy (a new one when there is none yet). Before the
     * list exists (from onCreate) the list binds it in onActivityCreated.
     */
    fun addPreferencesFromResource(resId: Int) {
        val screen = preferenceManager.inflateFromResource(styledContext, resId, preferenceScreen)
        if (preferenceManager.setPreferences(screen)) {
            pendingScreenSet = true
            if (view != null) bindAdapter()
        }
    }
}
