/*
 * Rebuilds the articles-by-topic arguments from a navigation Bundle. topicId is required and must
 * not be null. title falls back to "Topic Articles" only when its key is absent. A key that is
 * present but holds null is rejected with IllegalArgumentException instead of being given the
 * default.
 */
package discover

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ArticlesByTopicFragmentArgs(
  public val topicId: String,
  public val title: String = "Topic Articles"
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ArticlesByTopicFragmentArgs {
      bundle.setClassLoader(ArticlesByTopicFragmentArgs::class.java.classLoader)
      val __topicId : String?
      if (bundle.containsKey("topicId")) {
        __topicId = bundle.getString("topicId")
        if (__topicId == null) {
          throw IllegalArgumentException("Argument \"topicId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"topicId\" is missing and does not have an android:defaultValue")
      }
      // For example, a Bundle with only topicId set yields the title "Topic Articles", while one
      // with title explicitly set to null throws.
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        __title = "Topic Articles"
      }
      return ArticlesByTopicFragmentArgs(__topicId, __title)
    }
  }
}
