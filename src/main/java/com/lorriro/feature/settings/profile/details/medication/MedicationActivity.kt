/*
 * Hosts one lifestyle or medication editor fragment, chosen by the MedicationDetailsType extra
 * "key_current_fragment", and returns the edited value to the caller as an activity result.
 * injectComponent must have built the presenter and onCreate must have inflated the binding before
 * the view is attached. After that, each click on the save button reaches onRequest through the
 * presenter's request stream, and onRequest tells the hosted fragment to validate and save. Saved
 * data comes back through the show methods. Each of these puts the type under
 * "key_medication_type" and the payload under "key_medication_data", sets RESULT_OK and finishes.
 * The presenter is detached in onDestroy.
 */
package com.lorriro.feature.settings.profile.details.medication

import android.content.Intent
import android.os.Bundle
import app.base.ToolbarActivity
import com.cigna.bodyandmind.R
import com.jakewharton.rxbinding2.view.RxView
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.rest.model.onboarding.OnboardingInfo
import component.ComponentProvider
import databinding.ActivityMedicationBinding
import app.di.RxSchedulerFactory
import app.hba1c.ActivityUiKt.showErrorSnackbar
import app.inject.AppComponent
import app.inject.AppComponentImpl
import io.reactivex.Observable
import java.io.Serializable
import logging.Logger
import app.onboarding.medication.LifestylePresenter
import app.onboarding.medication.MedicationBaseFragment
import app.onboarding.medication.MedicationPreDiabetesFragment
import app.onboarding.medication.MedicationStressFragment
import org.threeten.bp.LocalDate
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerFactory

class MedicationActivity : ToolbarActivity(), LifestylePresenter.LifestyleView {

    /**
     * Set in onCreate before the request stream is bound; onRequest reads it to decide which
     * fragment type to cast to.
     */
    private lateinit var medicationType: MedicationDetailsType
    private lateinit var binding: ActivityMedicationBinding
    private val screenLabel: String = ""
    lateinit var presenter: LifestylePresenter
    var onboardingInfo: OnboardingInfo = OnboardingInfo()

    override val pageLabel: String
        get() {
            return screenLabel
        }

    override fun injectComponent(appComponent: AppComponent) {
        val appComponentImpl = appComponent as AppComponentImpl
        modelManager = appComponentImpl.trackerProvider.get()
        managerAnalytics = ComponentProvider.provide(appComponentImpl.managerAnalyticsProvider)
        loginManager = appComponentImpl.userSessionManager()
        // Created here, before onCreate runs, because onCreate attaches the view and binds the
        // click subscription to it.
        presenter = LifestylePresenter(
            appComponentImpl.repositoryProvider.get(), RxSchedulerFactory.providePinner(),
            SchedulerFactory.mainThread()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMedicationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val medicationType: MedicationDetailsType? = intent?.getSerializableExtra(
            "key_current_fragment") as MedicationDetailsType?
        if (medicationType == null) {
            Logger.warn("Medication activity loaded without medication type")
            finish()
            return
        }
        this.medicationType = medicationType
        setupActivity()

        presenter.attachView(this)
        // The subscription is handed to the presenter to manage, and each save click calls
        // onRequest; stream errors are only logged.
        presenter.bindLifecycle(
            observeRequests().subscribe(
                { onRequest() },
                { error -> Logger.warn(error.toString()) }
            )
        )

        // Each branch reads its payload from the intent extra named after the enum constant, for
        // example SMOKING, and passes it to its fragment under a type-specific argument key; the
        // payload may be null.
        val fragment = when (medicationType) {
            MedicationDetailsType.STRESS -> {
                val stressInfo = intent!!.getParcelableExtra<StressInfo>(MedicationDetailsType.STRESS.name)
                MedicationStressFragment().apply {
                    arguments = Bundle().apply { putParcelable("args_stress_info", stressInfo) }
                }
            }
            MedicationDetailsType.DIABETES_MANAGEMENT -> {
                val diabetesInfo: DiabetesInfo? =
                    intent!!.getParcelableExtra(MedicationDetailsType.DIABETES_MANAGEMENT.name)
                MedicationDiabetesFragment().apply {
                    arguments = Bundle().apply { putParcelable("args_diabetes_info", diabetesInfo) }
                }
            }
            MedicationDetailsType.DIABETES_PREVENTION -> {
                val diabetesInfo: DiabetesInfo? =
                    intent!!.getParcelableExtra(MedicationDetailsType.DIABETES_PREVENTION.name)
                MedicationPreDiabetesFragment().apply {
                    arguments = Bundle().apply { putParcelable("args_diabetes_info", diabetesInfo) }
                }
            }
            MedicationDetailsType.SMOKING -> {
                val smokingInfo = intent!!.getParcelableExtra<SmokingInfo>(MedicationDetailsType.SMOKING.name)
                MedicationSmokingFragment().apply {
                    arguments = Bundle().apply { putParcelable("args_smoking_info", smokingInfo) }
                }
            }
            MedicationDetailsType.PREGNANCY -> {
                val stringTerm: Serializable? =
                    intent!!.getSerializableExtra(MedicationDetailsType.PREGNANCY.name)
                // The due date is stored as a Serializable and is cast back to LocalDate only when
                // present, so a missing extra gives the fragment a null date.
                val dueDate: LocalDate? = if (stringTerm != null) {
                    stringTerm as LocalDate
                } else {
                    null
                }
                MedicationDueDateFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("args_due_date", dueDate)
                    }
                }
            }
        }
        // The fragment is always built, but it is only added on a fresh start; after recreation
        // the fragment manager restores the existing one and the new instance is discarded.
        if (savedInstanceState == null) showFragment(fragment)
    }

    /**
     * Assumes the editor is the first fragment in the manager and matches medicationType; a
     * different fragment at index 0 would fail the cast.
     */
    fun onRequest() {
        when (medicationType) {
            MedicationDetailsType.STRESS -> {
                val fragment = supportFragmentManager.fragments[0] as MedicationStressFragment
                fragment.onNextClicked()
            }
            MedicationDetailsType.DIABETES_MANAGEMENT -> {
                val fragment = supportFragmentManager.fragments[0] as MedicationDiabetesFragment
                fragment.submit()
            }
            MedicationDetailsType.DIABETES_PREVENTION -> {
                val fragment = supportFragmentManager.fragments[0] as MedicationPreDiabetesFragment
                fragment.onNextClicked()
            }
            MedicationDetailsType.SMOKING -> {
                val fragment = supportFragmentManager.fragments[0] as MedicationSmokingFragment
                fragment.saveSmokingInfo()
            }
            MedicationDetailsType.PREGNANCY -> {
                val fragment = supportFragmentManager.fragments[0] as MedicationDueDateFragment
                fragment.validateAndSubmit()
            }
        }
    }

    fun showFragment(fragment: MedicationBaseFragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .commit()
    }

    override fun observeRequests(): Observable<Any> {
        // Clicks on the save button are the requests the presenter observes; binding must already
        // be inflated when this is called.
        return RxView.clicks(binding.saveButton)
    }

    fun onError(error: ResponseException) {
        showErrorSnackbar(this, error)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showDueDate(pregnancyDueDate: LocalDate) {
        // The caller reads the type first to know how to interpret "key_medication_data".
        val intent = Intent()
            .putExtra("key_medication_type", MedicationDetailsType.PREGNANCY)
            .putExtra("key_medication_data", pregnancyDueDate)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showSmokingInfo(info: SmokingInfo) {
        val intent = Intent()
            .putExtra("key_medication_type", MedicationDetailsType.SMOKING)
            .putExtra("key_medication_data", info)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showDiabetesInfo(info: DiabetesInfo, preDiabetes: Boolean) {
        val intent = Intent().putExtra("key_medication_data", info)
        // The flag picks the returned type: true reports DIABETES_PREVENTION, false
        // DIABETES_MANAGEMENT, with the same DiabetesInfo payload in both cases.
        if (preDiabetes) {
            intent.putExtra("key_medication_type",
                MedicationDetailsType.DIABETES_PREVENTION)
        } else {
            intent.putExtra("key_medication_type",
                MedicationDetailsType.DIABETES_MANAGEMENT)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    fun notifyDiabetesSaved(info: DiabetesInfo, preDiabetes: Boolean) {
        // Goes through the presenter's view reference rather than calling showDiabetesInfo
        // directly, so nothing happens once that reference is null.
        presenter.view?.showDiabetesInfo(info, preDiabetes)
    }

    fun notifyPregnancySaved(dueDate: LocalDate) {
        // Same route as notifyDiabetesSaved, ending in showDueDate when a view is attached.
        presenter.view?.showDueDate(dueDate)
    }

    override fun showStressInfo(info: StressInfo) {
        val intent = Intent()
            .putExtra("key_medication_type", MedicationDetailsType.STRESS)
            .putExtra("key_medication_data", info)
        setResult(RESULT_OK, intent)
        finish()
    }
}
