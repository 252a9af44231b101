/*
 * Gives the lifestyle answers their view contract on top of BasePresenter's attach and detach
 * rules. The view shows saved diabetes, smoking and stress answers and a due date, reports errors
 * and progress, and exposes an Observable of requests.
 */
package app.onboarding.medication

import app.di.UserService
import app.mvp.BasePresenter
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import org.threeten.bp.LocalDate
import io.reactivex.Observable
import io.reactivex.Scheduler

class LifestylePresenter(restClientUser: UserService,
                         ioScheduler: Scheduler?,
                         uiScheduler: Scheduler?
) : BasePresenter<LifestylePresenter.LifestyleView>() {

    /**
     * MedicationStressFragment reaches the attached instance through the host presenter's view and
     * calls showStressInfo on it.
     */
    interface LifestyleView {

        fun showDiabetesInfo(diabeteseInfo: DiabetesInfo, showSuccess: Boolean)
        fun showSmokingInfo(smokingInfo: SmokingInfo)
        fun showStressInfo(stressInfo: StressInfo)
        fun showDueDate(dueDate: LocalDate)

        fun showError(e: ResponseException)
        fun showProgress()

        fun observeRequests(): Observable<Any>
    }
}
