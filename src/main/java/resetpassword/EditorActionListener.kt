package resetpassword

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lorriro.ui.account.fragments.MimedorLoginFragment

/**
 * The keyboard's "done" key on the password field submits the login form.
 */
class EditorActionListener(private val fragment: MimedorLoginFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            fragment.attemptLogin()
            return true
        }
        return false
    }
}
