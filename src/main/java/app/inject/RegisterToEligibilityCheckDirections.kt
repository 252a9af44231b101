package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

/**
 * Safe Args directions from the registration screen back to the eligibility check, with the typed
 * credentials.
 */
data class RegisterToEligibilityCheckDirections(
    val message: String?,
    val accountIdentifier: String,
    val password: String
) : NavDirections {
    override fun getActionId(): Int = R.id.registerToEligibilityCheck

    override fun getArguments(): Bundle = Bundle().apply {
        putString("message", message)
        putString("accountIdentifier", accountIdentifier)
        putString("password", password)
    }
}
