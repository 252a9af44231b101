package app.profile

import app.di.UserService
import app.mvp.BasePresenter
import com.lorriro.feature.settings.profile.details.medication.MedicationDetailsType
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.Gender
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.rest.model.me.UpdateUserProfileRequest
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.onboarding.Focus
import com.lorriro.rest.model.onboarding.JourneyPregnancyInfo
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import login2.UserSessionManager
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Presents the journey details of the profile: the motivation (journey focus) and the condition
 * details. Changes are kept as pending until [saveChanges].
 */
class JourneyDetailsPresenter(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val userService: UserService,
    loginManager: UserSessionManager,
    private val journeyManager: UserService
) : BasePresenter<JourneyDetailsPresenter.ContractView>() {

    interface ContractView {
        fun onDiabetesInfoChanged(diabetesInfo: DiabetesInfo)
        fun onDiabetesInfoSaved(diabetesInfo: DiabetesInfo)
        fun onDueDateSelected(dueDate: LocalDate)
        fun onSmokingInfoChanged(smokingInfo: SmokingInfo)
        fun onStressInfoChanged(stressInfo: StressInfo)
        fun showError(throwable: Throwable?)
        fun setMedicationDetails(medication: String, medicationType: String?, dueDate: LocalDate)
        fun setMedicationSummary(medication: String, medicationType: String?)
        fun setMedicationEnabled(enabled: Boolean)
        fun getObjectSubject(): Observable<Any>
        fun highlightMedicationError()
        fun getStringSubject(): Observable<String>
        fun getHba1cLabel(): String
        fun getDueDateLabel(): String
        fun getMedicationLabel(): String
        fun getMedicationSummaryLabel(): String
        fun getStressTitle(): String
        fun getSmokingTitle(): String
        fun setMotivationOptions(entries: Array<CharSequence>?, entryValues: Array<CharSequence>?)
        fun setMotivationSummary(motivation: String?)
        /** Opens MedicationActivity on the [type] details, with [info] (the details so far, if any). */
        fun openJourneyDetails(type: MedicationDetailsType, info: Any?)
    }

    /** The profile as last stored by the session. */
    class ProfileRepository(private val loginManager: UserSessionManager) {
        val profile: UserProfile?
            get() = loginManager.getStoredUserProfile()
    }

    val profileRepository = ProfileRepository(loginManager)
    var profile: UserProfile? = null
    var lastDiabetesInfo: DiabetesInfo? = null
    var hasPendingChanges = false
    var motivation: String? = null
    /** The motivations offered, whose labels the motivation row shows. */
    var focuses: List<Focus> = emptyList()
    /** The details last changed in MedicationActivity; [saveChanges] saves smoking, stress and due date ones. */
    var pendingDetails: Any? = null

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** True when a motivation other than the profile's journey focus was picked. */
    fun hasJourneyChanged(): Boolean = motivation != null && motivation != profile?.journeyFocus

    /** Loads the motivations offered for the gender and shows the current one. */
    fun onProfileLoaded(view: ContractView, gender: Gender?, journeyFocus: String?) {
        addDisposable(
            userService.getFocusAreas(gender)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ focuses ->
                    this.focuses = focuses
                    view.setMotivationOptions(
                        focuses.map { (it.label ?: it.id) as CharSequence }.toTypedArray(),
                        focuses.map { it.id as CharSequence }.toTypedArray()
                    )
                    view.setMotivationSummary(focuses.firstOrNull { it.id == journeyFocus }?.label)
                }, { view.showError(it) })
        )
    }

    fun onMotivationChanged(view: ContractView, motivation: String) {
        this.motivation = motivation
        view.setMotivationSummary(focuses.firstOrNull { it.id == motivation }?.label)
    }

    /**
     * Forwards a changed condition detail of the object stream to the view; any other value is the
     * medication row's click, which opens the details of the profile's journey.
     */
    fun onJourneyDataChanged(view: ContractView, value: Any) {
        when (value) {
            is DiabetesInfo -> view.onDiabetesInfoChanged(value)
            is SmokingInfo -> {
                view.onSmokingInfoChanged(value)
                view.setMedicationSummary(view.getSmokingTitle(), "${value.cigarettesPerDay}, ${formatDate(value.stopping)}")
            }
            is StressInfo -> {
                view.onStressInfoChanged(value)
                view.setMedicationSummary(view.getStressTitle(), value.stressLevel.toString())
            }
            is LocalDate -> {
                view.onDueDateSelected(value)
                view.setMedicationDetails(view.getDueDateLabel(), formatDate(value), value)
            }
            else -> {
                openJourneyDetails(view)
                return
            }
        }
        hasPendingChanges = true
        pendingDetails = value
    }

    /** The details of the profile's journey, the pending ones first; a journey without details opens nothing. */
    private fun openJourneyDetails(view: ContractView) {
        val (type, saved) = when (profile?.journeyFocus) {
            "pregnancy" -> MedicationDetailsType.PREGNANCY to profile?.journeyInfo?.dueDate
            "diabetes" -> MedicationDetailsType.DIABETES_MANAGEMENT to profile?.diabetesInfo
            "prediabetes-v2" -> MedicationDetailsType.DIABETES_PREVENTION to profile?.diabetesInfo
            "quit-smoking" -> MedicationDetailsType.SMOKING to profile?.smokingInfo
            "stress-management-v2" -> MedicationDetailsType.STRESS to profile?.stressInfo
            else -> return
        }
        view.openJourneyDetails(type, pendingDetails ?: lastDiabetesInfo ?: saved)
    }

    /** A date as the details screens show it, e.g. "Apr 20, 2027". */
    private fun formatDate(date: LocalDate): String = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

    fun handleDiabetesChange(isPreDiabetes: Boolean, diabetesInfo: DiabetesInfo) {
        val view = view ?: return
        view.setMedicationSummary(
            if (isPreDiabetes) view.getHba1cLabel() else view.getMedicationLabel(),
            "${diabetesInfo.hba1c}%"
        )
        view.onDiabetesInfoChanged(diabetesInfo)
    }

    /** Saves the pending details; the view is told once diabetes details are stored. */
    fun saveChanges() {
        val details = pendingDetails
        val save = when (details) {
            is SmokingInfo -> journeyManager.updateSmokingInfo(details)
            is StressInfo -> journeyManager.updateStressInfo(details)
            is LocalDate -> userService.updateUserProfile(UpdateUserProfileRequest().apply {
                journeyInfo = JourneyPregnancyInfo().apply { dueDate = details; isDueDateSelected = true }
            }).ignoreElement()
            else -> null
        }
        save?.let {
            addDisposable(it.subscribeOn(ioScheduler).observeOn(uiScheduler)
                .subscribe({ hasPendingChanges = false }, { e -> view?.showError(e) }))
        }
        val diabetesInfo = lastDiabetesInfo ?: return
        addDisposable(
            journeyManager.updateDiabetesInfo(diabetesInfo)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    hasPendingChanges = false
                    view?.onDiabetesInfoSaved(diabetesInfo)
                }, { view?.showError(it) })
        )
    }
}
