/*
 * Finds the four views of view_change_password once, from root. Each id must exist in that layout,
 * because the fields are non-null.
 */
package com.lorriro.feature.settings.security.layout

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import com.cigna.bodyandmind.R

/**
 * View binding of view_change_password.
 */
class ViewChangePasswordBinding(@JvmField val root: View) {
    @JvmField val currentPassword: EditText = root.findViewById(R.id.current_password)
    @JvmField val newPassword: EditText = root.findViewById(R.id.new_password)
    @JvmField val passwordSwitch: android.widget.Switch = root.findViewById(R.id.password_switch)
    @JvmField val progress: ProgressBar = root.findViewById(R.id.progress)
}
