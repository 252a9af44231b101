/*
 * Holds an HbA1c percentage. toMmol rounds (p − 2.15) × 10.929, so 7.0 gives 53, and it returns 0
 * below 4.
 */
package hba1c

import kotlin.math.roundToInt

data class Hba1cValue(
    val percentageValue: Float // Percentage
) {
    fun toMmol(): Int {
        if (percentageValue < 4.0f) {
            return 0
        }
        return ((percentageValue - 2.15f) * 10.929f).roundToInt()
    }

}
