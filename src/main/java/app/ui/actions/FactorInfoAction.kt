package app.ui.actions

import android.view.View
import app.health.risk.RiskResultAdapter

/**
 * A factor row's "more info" link: reports the row's adapter position to the adapter's listeners.
 */
class FactorInfoAction(private val adapter: RiskResultAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.indexClicks.onNext(position)
    }
}
