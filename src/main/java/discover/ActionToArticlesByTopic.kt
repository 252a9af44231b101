/*
 * Describes a navigation to the articles-by-topic destination. getActionId names the action
 * resource, and getArguments packs topicId and title into a new Bundle, which
 * ArticlesByTopicFragmentArgs.fromBundle reads back under the same keys. Equality and hashing both
 * use the two fields, so actions with the same topic and title compare equal.
 */
package discover

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

public class ActionToArticlesByTopic(
  public val topicId: String,
  public val title: String = "Topic Articles"
) : NavDirections {
  public override fun getActionId(): Int = R.id.actionToArticlesByTopic

  public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("topicId", this.topicId)
      result.putString("title", this.title)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    if (other == null || this::class != other::class) {
      return false
    }
    other as ActionToArticlesByTopic
    if (this.topicId != other.topicId) {
      return false
    }
    if (this.title != other.title) {
      return false
    }
    return true
  }

  public override fun hashCode(): Int {
    var result = 0
    // This is a 31-based combination. Because result starts at 0, the final value is 31 *
    // topicId.hashCode() + title.hashCode().
    result = 31 * result + this.topicId.hashCode()
    result = 31 * result + this.title.hashCode()
    return result
  }

  public override fun toString(): String {
    return "ActionToArticlesByTopic(topicId=$topicId, title=$title)"
  }
}
