/*
 * Reads the optional contentId argument from a navigation Bundle and defaults it to an empty
 * string when the key is absent. A key that is present but holds null throws
 * IllegalArgumentException.
 */
package discover

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DiscoverFragmentArgs(
  public val contentId: String = ""
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DiscoverFragmentArgs {
      bundle.setClassLoader(DiscoverFragmentArgs::class.java.classLoader)
      val __contentId : String?
      if (bundle.containsKey("contentId")) {
        __contentId = bundle.getString("contentId")
        if (__contentId == null) {
          throw IllegalArgumentException("Argument \"contentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __contentId = ""
      }
      return DiscoverFragmentArgs(__contentId)
    }
  }
}
