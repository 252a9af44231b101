package we

import android.widget.CompoundButton
import flags.FeatureFlag

/**
 * Saves the switch state of [flag] in the holder's flag store.
 */
class FeatureFlagCheckedListener(private val holder: FeatureFlagViewHolder, private val flag: FeatureFlag) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        holder.flagStore.preferences.edit().putBoolean(flag.key, isChecked).apply()
    }
}
