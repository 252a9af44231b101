package app.profile

import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.SmokingInfo
import com.lorriro.rest.model.me.StressInfo
import org.threeten.bp.LocalDate

/**
 * Told about journey detail changes made in the journey details category.
 */
interface JourneyDetailsListener {
    fun onDiabetesInfoChanged(diabetesInfo: DiabetesInfo)
    fun onDiabetesInfoSaved(diabetesInfo: DiabetesInfo)
    fun onDueDateSelected(dueDate: LocalDate)
    fun onSmokingInfoChanged(smokingInfo: SmokingInfo)
    fun onStressInfoChanged(stressInfo: StressInfo)
}
