package evravia

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

/**
 * Owns the list of the plans screen: it is handed the list view and reports row clicks to the
 * listener.
 */
interface PlanRecyclerManager {

    interface PlanRecyclerListener {
        fun openActionPlan(planId: String, isNewPlan: Boolean)
        fun openHabitProgress(habitId: String)
    }

    fun setup(savedState: Bundle?, recyclerView: RecyclerView, listener: PlanRecyclerListener)
}
