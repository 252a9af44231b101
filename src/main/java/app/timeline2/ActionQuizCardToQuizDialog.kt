/*
 * Navigation action from the quiz card to the quiz dialog that packs the answer outcome,
 * explanation and article URL into a Bundle.
 */
package app.timeline2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class ActionQuizCardToQuizDialog(val isCorrect: Boolean, val explanation: String, val articleUrl: String) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_QuizCard_to_QuizDialog
    }

    /**
     * The keys must match the ones QuizAnswerDialogArgs.fromBundle reads.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("is_correct", this.isCorrect)
        result.putString("explanation", this.explanation)
        result.putString("article_url", this.articleUrl)
        return result
    }
}
