package results

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.Gson

/**
 * Publishes a fragment's result to its fragment manager under [key]; the value goes into the
 * result bundle as JSON under the same key.
 */
object FragmentResults {

    @JvmStatic
    fun setResult(fragment: Fragment, key: String, value: Any) {
        fragment.parentFragmentManager.setFragmentResult(key, Bundle().apply { putString(key, Gson().toJson(value)) })
    }
}
