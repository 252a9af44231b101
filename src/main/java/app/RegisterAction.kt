package app

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

/**
 * Safe Args directions of the entry graph's global action to the registration screen.
 */
data class RegisterAction(val accountIdentifier: String, val password: String) : NavDirections {
    override fun getActionId(): Int = R.id.registerAction

    override fun getArguments(): Bundle = Bundle().apply {
        putString("accountIdentifier", accountIdentifier)
        putString("password", password)
    }
}
