/*
 * Hosts one widget's goal editor. After injection takes dependencies from the app component, a
 * fresh view creation picks a child editor from the arguments and places it in dashboardContainer,
 * passing on the widget string. getUnitLabels maps unit ids to abbreviations through the injected
 * model manager.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R

/**
 * Sets the goal of one dashboard widget: hosts the ruler (args_widget_type "ruler") or the
 * slider for the widget in args_widget, and names its units.
 */
class DashboardFragment : BaseFragment() {

    override val pageLabel: String = "SetGoal"

    override fun injectComponent(component: AppComponent) {
        // The cast ties this fragment to AppComponentImpl. Any other component type throws
        // ClassCastException.
        val impl = component as AppComponentImpl
        modelManager = impl.trackerProvider.get()
        // DoubleCheck.lazy creates the analytics manager on the first get and returns that same
        // instance on every later get.
        managerAnalytics = dagger.internal.DoubleCheck.lazy(impl.managerAnalyticsProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on a fresh start. After recreation the child fragment manager restores the
        // existing child, and replacing it again would discard that child's state.
        if (savedInstanceState == null) {
            // Any value other than exactly "ruler", including a missing one, selects the slider.
            val child = if (requireArguments().getString(ARGS_WIDGET_TYPE) == "ruler") RulerFragment() else DashboardSliderFragment()
            // Only args_widget is copied to the child, and the type key stays here.
            child.arguments = Bundle().apply { putString("args_widget", requireArguments().getString("args_widget")) }
            childFragmentManager.beginTransaction().replace(R.id.dashboardContainer, child).commit()
        }
    }

    /** The abbreviations of the given units, in order. */
    fun getUnitLabels(unitsIds: Array<String?>): Array<String> =
        unitsIds.map { modelManager.units.getAbbreviation(it) }.toTypedArray()

    companion object {
        const val ARGS_WIDGET_TYPE = "args_widget_type"
    }
}
