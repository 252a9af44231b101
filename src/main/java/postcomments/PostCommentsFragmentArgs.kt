/*
 * Reads the required serializedPost string from a navigation Bundle. It has no default value: a
 * missing key and a null value both throw IllegalArgumentException, so every navigation here must
 * supply it.
 */
package postcomments

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PostCommentsFragmentArgs(
  public val serializedPost: String
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PostCommentsFragmentArgs {
      bundle.setClassLoader(PostCommentsFragmentArgs::class.java.classLoader)
      val __serializedPost : String?
      if (bundle.containsKey("serializedPost")) {
        __serializedPost = bundle.getString("serializedPost")
        if (__serializedPost == null) {
          throw IllegalArgumentException("Argument \"serializedPost\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serializedPost\" is missing and does not have an android:defaultValue")
      }
      return PostCommentsFragmentArgs(__serializedPost)
    }
  }
}
