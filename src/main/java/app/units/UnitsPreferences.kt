package app.units

import android.content.Context
import com.lorriro.rest.model.me.units.UserAccountUnits

/**
 * Units chosen on this device and not yet sent to the server.
 */
class UnitsPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("units_preferences", Context.MODE_PRIVATE)

    fun saveUnits(units: UserAccountUnits) {
        preferences.edit()
            .putString("height_unit", units.heightUnit.name)
            .putString("weight_unit", units.weightUnit.name)
            .putString("distance_unit", units.distanceUnit.name)
            .apply()
    }
}
