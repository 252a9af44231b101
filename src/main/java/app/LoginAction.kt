package app

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

/**
 * Safe Args directions of the entry graph's global action to the login screen.
 */
data class LoginAction(val message: String?, val accountIdentifier: String, val password: String) : NavDirections {
    override fun getActionId(): Int = R.id.loginAction

    override fun getArguments(): Bundle = Bundle().apply {
        putString("message", message)
        putString("accountIdentifier", accountIdentifier)
        putString("password", password)
    }
}
