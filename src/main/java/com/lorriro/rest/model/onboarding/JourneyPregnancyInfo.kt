package com.lorriro.rest.model.onboarding

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * Journey details of a pregnancy: the due date, once the user has given one.
 */
class JourneyPregnancyInfo {

    @SerializedName("due_date")
    var dueDate: LocalDate? = null

    @SerializedName("is_due_date_selected")
    var isDueDateSelected: Boolean = false

    @SerializedName("last_period_started_date")
    var lastPeriodStartedDate: LocalDate? = null
}
