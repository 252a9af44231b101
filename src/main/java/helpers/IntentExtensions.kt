package helpers

import android.content.Intent

object IntentExtensions {
    /**
     * The deep link's path segment at [index] (for example "faq-index"), or null.
     */
    @JvmStatic
    fun getNavigationTarget(intent: Intent, index: Int): String? = intent.data?.pathSegments?.getOrNull(index)
}
