/*
 * An onboarding step where the user picks height, weight and distance units from three radio
 * groups. onCreateView inflates the binding and wires the title and Next button, and onViewCreated
 * restores each button's checked state from the saved bundle. onSaveInstanceState writes those
 * states back under one key per button. saveSelections accepts only when all three groups have a
 * checked button, maps the checked ids to unit enums and hands them to the onboarding view model.
 * The binding lives from onCreateView until onDestroyView clears it.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.TextView
import app.hba1c.ActivityUiKt.showSnackbarResource
import app.onboarding.medication.ScreenLabel
import com.cigna.bodyandmind.R
import app.databinding.FragmentOnboardingDataPreferenceBinding
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.me.units.DistanceUnits
import com.lorriro.rest.model.me.units.HeightUnits
import com.lorriro.rest.model.me.units.UserAccountUnits
import com.lorriro.rest.model.me.units.WeightUnits
import hba1c.OnboardingClickListener

class DataPreferenceFragment : OnboardingFragment() {

    /**
     * One bundle key per radio button, each holding that button's checked state as a boolean.
     */
    companion object {
        @JvmField
        val TAG: String = DataPreferenceFragment::class.java.simpleName

        private const val SCREEN_NAME = "OnboardingDataPreferenceFragment"

        private const val KEY_HEIGHT_CM_ID = "key_height_cm_id"

        private const val KEY_HEIGHT_FT_ID = "key_height_ft_id"

        private const val KEY_WEIGHT_KG_ID = "key_weight_kg_id"

        private const val KEY_WEIGHT_LB_ID = "key_weight_lb_id"

        private const val KEY_WEIGHT_ST_ID = "key_weight_st_id"

        private const val KEY_DISTANCE_KM_ID = "key_distance_km_id"

        private const val KEY_DISTANCE_MI_ID = "key_distance_mi_id"
    }

    /**
     * Null outside the view's lifetime, so every binding!! access throws if reached then.
     */
    private var binding: FragmentOnboardingDataPreferenceBinding? = null

    private val screenLabel = ScreenLabel().name(SCREEN_NAME).build()

    /**
     * Nothing is written when the view is gone; a later restore then reads false for all seven
     * keys, since Bundle.getBoolean defaults to false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (isViewAvailable()) {
            binding!!.apply {
                outState.putBoolean(KEY_HEIGHT_CM_ID, radioButtonHeightCm.isChecked)
                outState.putBoolean(KEY_HEIGHT_FT_ID, radioButtonHeightFt.isChecked)
                outState.putBoolean(KEY_WEIGHT_KG_ID, radioButtonWeightKg.isChecked)
                outState.putBoolean(KEY_WEIGHT_LB_ID, radioButtonWeightLb.isChecked)
                outState.putBoolean(KEY_WEIGHT_ST_ID, radioButtonWeightSt.isChecked)
                outState.putBoolean(KEY_DISTANCE_KM_ID, radioButtonDistanceKm.isChecked)
                outState.putBoolean(KEY_DISTANCE_MI_ID, radioButtonDistanceMi.isChecked)
            }
        }
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun hasBackButton(): Boolean {
        return true
    }

    /**
     * Does nothing, so a back press does not leave or change this step.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * Returns true only after the units reach the view model; for example, with height and weight
     * chosen but no distance, it shows the snackbar and returns false.
     */
    override fun saveSelections(): Boolean {
        if (binding!!.radioGroupDistance.isOptionSelected()
            && binding!!.radioGroupWeight.isOptionSelected()
            && binding!!.radioGroupHeight.isOptionSelected()) {
            // The else branches only apply if a group's checked id is none of its listed buttons,
            // and fall back to CM, KG and KM.
            val heightUnit = when (binding!!.radioGroupHeight.checkedRadioButtonId) {
                R.id.radioButtonHeightCm -> HeightUnits.CM
                R.id.radioButtonHeightFt -> HeightUnits.FT
                else -> HeightUnits.CM
            }
            val weihtUnits = when (binding!!.radioGroupWeight.checkedRadioButtonId) {
                R.id.radioButtonWeightKg -> WeightUnits.KG
                R.id.radioButtonWeightLb -> WeightUnits.LB
                R.id.radioButtonWeightSt -> WeightUnits.ST
                else -> WeightUnits.KG
            }
            val distanceUnit =
                when (binding!!.radioGroupDistance.checkedRadioButtonId) {
                    R.id.radioButtonDistanceKm -> DistanceUnits.KM
                    R.id.radioButtonDistanceMi -> DistanceUnits.MI
                    else -> DistanceUnits.KM
                }

            onboardingViewModel.setUserAccountUnits(UserAccountUnits(heightUnit, weihtUnits, distanceUnit))
            return true
        }
        // The snackbar needs the activity; without it the method still returns false, silently.
        onboardingActivity?.let { showSnackbarResource(it, R.string.please_select_one_or_more_option) }
        return false
    }

    /**
     * RadioGroup reports -1 when nothing is checked, which equals AdapterView.INVALID_POSITION.
     */
    private fun RadioGroup.isOptionSelected(): Boolean {
        return checkedRadioButtonId != AdapterView.INVALID_POSITION
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each saved button gets its flag back; if kg was checked, KG_ID is true and LB and ST are
        // false, so kg ends checked.
        if (savedInstanceState != null) {
            binding!!.apply {
                radioButtonHeightCm.isChecked = savedInstanceState.getBoolean(KEY_HEIGHT_CM_ID)
                radioButtonHeightFt.isChecked = savedInstanceState.getBoolean(KEY_HEIGHT_FT_ID)
                radioButtonWeightKg.isChecked = savedInstanceState.getBoolean(KEY_WEIGHT_KG_ID)
                radioButtonWeightLb.isChecked = savedInstanceState.getBoolean(KEY_WEIGHT_LB_ID)
                radioButtonWeightSt.isChecked = savedInstanceState.getBoolean(KEY_WEIGHT_ST_ID)
                radioButtonDistanceKm.isChecked = savedInstanceState.getBoolean(KEY_DISTANCE_KM_ID)
                radioButtonDistanceMi.isChecked = savedInstanceState.getBoolean(KEY_DISTANCE_MI_ID)
            }
        }

        // Fires on every view creation, including after a restore.
        trackEvent("${EventLabel.ONBOARDING}${EventLabel.DIABETES_MANAGEMENT}")
    }

    override fun getScreenName(): String {
        return screenLabel
    }

    override fun getTitle(): String {
        return resources.getString(R.string.onboarding_data_preference_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = FragmentOnboardingDataPreferenceBinding.inflate(inflater, container, false)
        // The step's title, and Next as on the other steps: it leaves the step named by its tag.
        binding!!.root.findViewById<TextView>(R.id.title).text = getTitle()
        binding!!.root.findViewById<View>(R.id.nextButton).apply {
            tag = getStepTag()
            // With no activity attached, Next gets no click listener and does nothing.
            onboardingActivity?.let { setOnClickListener(OnboardingClickListener(it, 0)) }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base teardown so the fragment holds no views once they are destroyed.
        binding = null
    }
}
