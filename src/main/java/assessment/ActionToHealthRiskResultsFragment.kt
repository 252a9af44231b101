/*
 * Navigation action to the health-risk results screen, passing the assessment id under the
 * "assessmentId" key; a null id is stored as null.
 */
package assessment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class ActionToHealthRiskResultsFragment(val assessmentId: String? = null) : NavDirections {
    private val actionId: Int = R.id.action_To_HealthRiskResultsFragment

    override fun getArguments(): Bundle {
        return Bundle().apply {
            putString("assessmentId", assessmentId)
        }
    }

    override fun getActionId() = actionId
}
