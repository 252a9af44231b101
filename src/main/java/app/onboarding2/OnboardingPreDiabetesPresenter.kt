/*
 * Adds a tappable HbA1c field to the simple step. A tap opens the HbA1c dialog, and the dialog's
 * listener is given this step. injectComponent must run before any value is formatted, since
 * Formatter uses the lateinit hba1cPresenter. On Next, saveSelections refuses until selectedValue
 * is set, then stores its percentage in the activity's diabetes info.
 */
package app.onboarding2

import android.view.ViewGroup
import android.widget.TextView
import app.hba1c.ActivityUiKt
import app.inject.AppComponent
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.me.DiabetesInfo
import hba1c.Hba1cDialogFragment
import hba1c.Hba1cPresenter
import hba1c.Hba1cValue

/**
 * The prediabetes step: the user's HbA1c, picked in the HbA1c dialog.
 */
open class OnboardingPreDiabetesPresenter :
    SimpleOnboardingStep(R.string.onboarding_prediabetes_title, R.string.onboarding_prediabetes_message) {

    /** The step's one field. */
    class Binding(@JvmField val hba1cValueText: TextView)

    /** Formats a value the way the HbA1c dialog shows it. */
    inner class Formatter {
        fun format(value: Hba1cValue): String = hba1cPresenter.formatValue(value)
    }

    var binding: Binding? = null
    val formatter = Formatter()
    var selectedValue: Hba1cValue? = null

    private lateinit var hba1cPresenter: Hba1cPresenter

    override fun getFragmentTag(): String = TAG

    override fun injectComponent(component: AppComponent) {
        super.injectComponent(component)
        hba1cPresenter = (component as AppComponentImpl).hba1cPresenter()
    }

    override fun setupContent(container: ViewGroup) {
        val text = TextView(container.context).apply {
            setHint(R.string.your_hba1c)
            // The minimum height is 48 dp turned into pixels: a density of 2.0 gives 96 px.
            minHeight = (48 * resources.displayMetrics.density).toInt()
            setOnClickListener {
                Hba1cDialogFragment().apply {
                    valueListener = com.lorriro.ui.onboarding.fragments.Hba1cDialogClick(this@OnboardingPreDiabetesPresenter)
                }.show(parentFragmentManager, "Hba1cDialog")
            }
        }
        container.addView(text)
        binding = Binding(text)
        // A value picked before the view was rebuilt is shown again.
        selectedValue?.let { text.text = formatter.format(it) }
        // A dialog the fragment manager restored (after the activity was recreated) hands its
        // value to this new view.
        (parentFragmentManager.findFragmentByTag("Hba1cDialog") as? Hba1cDialogFragment)?.valueListener =
            com.lorriro.ui.onboarding.fragments.Hba1cRestoreClick(this)
    }

    /**
     * The value is read into a local once, so the null check and its later use see the same value.
     */
    override fun saveSelections(): Boolean {
        val value = selectedValue
        if (value == null) {
            onboardingActivity?.let { ActivityUiKt.showSnackbarResource(it, R.string.please_select_one_option) }
            return false
        }
        // The stored diabetes info has no entries in its list. If the activity or its info is
        // null, nothing is stored, but true is still returned.
        onboardingActivity?.onboardingInfo?.diabetesInfo = DiabetesInfo(emptyList(), value.percentageValue)
        return true
    }

    override fun onDestroyView() {
        // Dropping the binding keeps no reference to the destroyed view's field.
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "OnboardingPreDiabetesFragment"
    }
}
