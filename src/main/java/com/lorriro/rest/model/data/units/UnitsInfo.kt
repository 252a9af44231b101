package com.lorriro.rest.model.data.units

import android.content.Context
import com.lorriro.rest.model.data.ReferenceItem
import com.lorriro.rest.model.data.dataformats.DataformatsInfo
import java.text.DecimalFormat

/**
 * Locally cached units: the abbreviation shown after a value, by unit id.
 */
class UnitsInfo(context: Context) {

    private val preferences = context.getSharedPreferences("units_info", Context.MODE_PRIVATE)

    /**
     * The cached abbreviation, or the id itself when the unit is not cached.
     */
    fun getAbbreviation(unitId: String?): String = preferences.getString(unitId, null) ?: unitId ?: ""

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun save(items: List<ReferenceItem>) {
        val editor = preferences.edit().clear()
        items.forEach { editor.putString(it.id, it.name) }
        editor.apply()
    }

    companion object {

        /**
         * The value with at most two decimals followed by the unit's abbreviation, e.g. "1.25 km".
         * With no unit the value is followed by the name of the data format (or of
         * [defaultDataFormat] when no format is given), e.g. "8,000 steps".
         */
        @JvmStatic
        @JvmOverloads
        fun getMetricAbbreviation(
            context: Context,
            unitsInfo: UnitsInfo,
            dataformatsInfo: DataformatsInfo,
            unitId: String?,
            dataFormatId: String?,
            value: Float,
            defaultDataFormat: String? = null
        ): String {
            val number = DecimalFormat("#,##0.##").format(value.toDouble())
            val suffix = if (!unitId.isNullOrEmpty()) {
                unitsInfo.getAbbreviation(unitId)
            } else {
                dataformatsInfo.getDisplayNameFor(dataFormatId ?: defaultDataFormat)
            }
            return if (suffix.isEmpty()) number else "$number $suffix"
        }
    }
}
