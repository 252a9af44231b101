package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

/**
 * Safe Args directions from the login screen back to the eligibility check, with the typed
 * credentials.
 */
data class LoginToEligibilityCheckDirections(val accountIdentifier: String, val password: String) : NavDirections {
    override fun getActionId(): Int = R.id.loginToEligibilityCheck

    override fun getArguments(): Bundle = Bundle().apply {
        putString("accountIdentifier", accountIdentifier)
        putString("password", password)
    }
}
