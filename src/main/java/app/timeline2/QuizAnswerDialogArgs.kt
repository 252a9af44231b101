/*
 * Rebuilds the quiz dialog's three arguments from a navigation Bundle, reading the same keys that
 * ActionQuizCardToQuizDialog writes. Every argument is required, so a missing key or a null string
 * value raises IllegalArgumentException instead of producing a partial object.
 */
package app.timeline2

import android.os.Bundle
import androidx.navigation.NavArgs

data class QuizAnswerDialogArgs(val isCorrect: Boolean, val explanation: String, val articleUrl: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuizAnswerDialogArgs {
            // The class loader is set before any reads so that values unparcel with this app's
            // classes.
            bundle.classLoader = QuizAnswerDialogArgs::class.java.classLoader
            val __is_correct : Boolean
            // containsKey is checked first because getBoolean would quietly return false for an
            // absent key.
            if (bundle.containsKey("is_correct")) {
                __is_correct = bundle.getBoolean("is_correct")
            } else {
                throw IllegalArgumentException("Required argument \"is_correct\" is missing and does not have an android:defaultValue")
            }
            val __explanation : String?
            if (bundle.containsKey("explanation")) {
                __explanation = bundle.getString("explanation")
                // getString can return null when the key is present but holds null, so each string
                // is checked for null as well as for key presence.
                if (__explanation == null) {
                    throw IllegalArgumentException("Argument \"explanation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"explanation\" is missing and does not have an android:defaultValue")
            }
            val __articleUrl : String?
            if (bundle.containsKey("article_url")) {
                __articleUrl = bundle.getString("article_url")
                if (__articleUrl == null) {
                    throw IllegalArgumentException("Argument \"article_url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"article_url\" is missing and does not have an android:defaultValue")
            }
            return QuizAnswerDialogArgs(__is_correct, __explanation, __articleUrl)
        }
    }
}
