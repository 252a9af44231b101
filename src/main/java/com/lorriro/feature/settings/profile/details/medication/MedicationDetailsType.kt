package com.lorriro.feature.settings.profile.details.medication

/**
 * Which of the journey details MedicationActivity edits.
 */
enum class MedicationDetailsType {
    STRESS,
    DIABETES_MANAGEMENT,
    DIABETES_PREVENTION,
    SMOKING,
    PREGNANCY
}
