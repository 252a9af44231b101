/*
 * Wraps the required postID navigation argument. fromBundle throws IllegalArgumentException when
 * the key is missing or holds null, so every built instance carries a non-null id.
 */
package app.cymevex

import android.os.Bundle
import androidx.navigation.NavArgs

data class CymevexFragmentArgs(
    val postID: String
) : NavArgs {
    @Suppress("unchecked_cast", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CymevexFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(CymevexFragmentArgs::class.java.classLoader)
            val __postID : String?
            if (bundle.containsKey("postID")) {
                __postID = bundle.getString("postID")
                if (__postID == null) {
                    throw IllegalArgumentException("Argument \"postID\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postID\" is missing and does not have an android:defaultValue")
            }
            return CymevexFragmentArgs(__postID)
        }
    }
}
