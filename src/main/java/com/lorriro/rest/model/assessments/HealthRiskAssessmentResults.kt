/*
 * The health risk results: the risk factors, plus an optional information block, call to action
 * and mobile thanks text, each null when absent.
 */
package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

data class HealthRiskAssessmentResults(
    @SerializedName("factors") val factors: List<Factor>,
    @SerializedName("extra_information") val extraInformation: ExtraInformation?,
    @SerializedName("cta") val cta: AssessmentCta?,
    @SerializedName("thanks_page_text_mobile") val thanksPageTextMobile: ThanksPageTextMobile?
)
