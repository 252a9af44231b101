/*
 * Reads the HbA1c display format from remote config once, at construction, and renders percentage
 * readings as text in that format. A zero reading means unknown. formatValue shows it as a
 * placeholder string, while formatOptionalUnit without a unit prints the bare number.
 */
package hba1c

import android.content.Context
import com.cigna.bodyandmind.R
import com.lorriro.remoteconfig.Hba1cFormat
import app.config.RemoteConfigReader
import java.text.DecimalFormat
import java.util.Locale

class Hba1cPresenter(configReader: RemoteConfigReader, val context: Context) {

    val format: Hba1cFormat

    init {
        // A missing model or hba1c section falls back to the name "percentage".
        val format =  configReader.serverConfig.holder.model?.run {
            hba1c?.format
        } ?: "percentage"
        // The name is upper-cased to match the enum constants; any name with no match falls back
        // to PERCENTAGE.
        this.format = try {
            Hba1cFormat.valueOf(format.uppercase(Locale.getDefault()))
        } catch (e: IllegalArgumentException) {
            Hba1cFormat.PERCENTAGE
        }
    }

    fun formatValue(hba1cValue: Hba1cValue): String {
        if (hba1cValue.percentageValue == 0f) {
            return context.getString(R.string.unknow_value)
        }

        return when (format) {
            Hba1cFormat.PERCENTAGE -> {
                formatPercentage(hba1cValue, true)
            }
            Hba1cFormat.MMOL -> {
                "${hba1cValue.toMmol()} ${context.getString(R.string.mmol_mol)}"
            }
        }
    }

    fun formatOptionalUnit(hba1cValue: Hba1cValue, withUnit: Boolean): String {
        // With a unit, zero goes through formatValue's unknown check; without one, zero prints as
        // "0".
        if (withUnit) {
            return this.formatValue(hba1cValue)
        }

        return when (format) {
            Hba1cFormat.PERCENTAGE -> {
                this.formatPercentage(hba1cValue, false)
            }
            Hba1cFormat.MMOL -> {
                hba1cValue.toMmol().toString()
            }
        }
    }

    fun formatPercentage(hba1cValue: Hba1cValue, appendUnit: Boolean): String {
        // DecimalFormat uses the default locale and keeps at most one fraction digit, so 7.0
        // prints "7" and 6.5 prints "6.5" (or "6,5" where a comma is the separator).
        val decimalFormat = DecimalFormat().apply { maximumFractionDigits = 1 }
        val value = decimalFormat.format(hba1cValue.percentageValue).toString()
        return if (appendUnit) "$value${context.getString(R.string.percentage)}" else value
    }
}
