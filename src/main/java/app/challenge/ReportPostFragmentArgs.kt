/*
 * Reads the report screen's postId back out of a navigation Bundle. It throws
 * IllegalArgumentException when the key is missing or holds null.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReportPostFragmentArgs(
    val postId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportPostFragmentArgs {
            // Set before any read so the values unparcel with this class's class loader.
            bundle.classLoader = ReportPostFragmentArgs::class.java.classLoader
            // Checked apart from the null check below, so an absent argument and a null one give
            // different messages.
            if (!bundle.containsKey("postId")) {
                throw IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue")
            }
            val postId = bundle.getString("postId")
                ?: throw IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.")
            return ReportPostFragmentArgs(postId)
        }
    }
}
