/*
 * Shows an HbA1c picker inside an alert dialog and passes the chosen reading to valueListener when
 * OK is pressed. onCreateDialog gets the presenter from the app component, builds a wheel of
 * integer entries, and picks the title from the presenter's format. onClick turns the selected
 * integer into an Hba1cValue. valueListener is set by the caller, and the click only reports a
 * value if it is non-null.
 */
package hba1c

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import biz.kasual.materialnumberpicker.MaterialNumberPicker
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.remoteconfig.Hba1cFormat
import app.inject.AppComponentImpl as AppComponent

class Hba1cDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Assigned at the start of onCreateDialog; its format chooses between the percentage and mmol
     * titles.
     */
    lateinit var hba1cPresenter: Hba1cPresenter

    var valueListener: ((Hba1cValue) -> Unit)? = null

    /**
     * Assigned in onCreateDialog and read in onClick.
     */
    lateinit var numberPicker: MaterialNumberPicker

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activityComponent: AppComponent = LorriroApp.instance.component as AppComponent
        hba1cPresenter = activityComponent.hba1cPresenter()

        // context is null when the fragment is not attached, and then no picker is built.
        val picker = context?.let {
            MaterialNumberPicker.Builder(it).run {
                // Entries 39..140 stand for tenths of a percent, so the wheel spans 3.9 to 14.0
                // percent.
                minValue(39)
                maxValue(140)
                defaultValue(39)
                // ARGB ints: -0x1 is opaque white and -0x1000000 is opaque black.
                backgroundColor(-0x1)
                separatorColor(0)
                textColor(-0x1000000)
                textSize(20f)
                enableFocusability(false)
                wrapSelectorWheel(false)
                formatter(Hba1cPickerFormatter(this@Hba1cDialogFragment))
                build()
            }
        }
        if (picker != null) {
            numberPicker = picker
        } else {
            dismiss()
        }

        val builder = AlertDialog.Builder(context)
            .setTitle(
                if (hba1cPresenter.format == Hba1cFormat.PERCENTAGE) {
                    getString(R.string.onboarding_hba1c_dialog_title_percentage)
                } else {
                    getString(R.string.onboarding_hba1c_dialog_title_mmol)
                })
            .setView(numberPicker)
            .setPositiveButton(getString(android.R.string.ok), this)
        return builder.create()
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val ct = numberPicker.value
        // Example: entry 75 becomes 7.5 percent, and entry 39 becomes 0, which
        // Hba1cPresenter.formatValue shows as the unknown text.
        valueListener?.let {
            // 39 is the lowest picker entry and stands for an unknown value
            val hba1cValue = Hba1cValue(if (ct == 39) 0f else  (ct.toFloat()) / 10)

            it(hba1cValue)
        }
    }

}
