package app.profile

import app.di.UserService
import app.mvp.BasePresenter
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.Gender
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import com.lorriro.rest.model.me.UserProfile
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import login2.UserSessionManager
import org.threeten.bp.LocalDate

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
        view.setMotivationSummary(motivation)
    }

    /** Forwards a changed condition detail of the object stream to the view. */
    fun onJourneyDataChanged(view: ContractView, value: Any) {
        hasPendingChanges = true
        when (value) {
            is DiabetesInfo -> view.onDiabetesInfoChanged(value)
            is SmokingInfo -> view.onSmokingInfoChanged(value)
            is StressInfo -> view.onStressInfoChanged(value)
            is LocalDate -> view.onDueDateSelected(value)
        }
    }

    fun handleDiabetesChange(isPreDiabetes: Boolean, diabetesInfo: DiabetesInfo) {
        val view = view ?: return
        view.setMedicationSummary(
            if (isPreDiabetes) view.getHba1cLabel() else view.getMedicationLabel(),
            diabetesInfo.hba1c.toString()
        )
        view.onDiabetesInfoChanged(diabetesInfo)
    }

    /** Saves the pending diabetes details; the view is told once they are stored. */
    fun saveChanges() {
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
