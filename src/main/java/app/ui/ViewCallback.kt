package app.ui

import io.reactivex.functions.Consumer

/**
 * The ends of loading a challenge: kinds 3 and 4 (loaded or failed) stop the refresh indicator,
 * any other kind reports the error with the retry panel.
 */
class ViewCallback(private val view: ChallengePresenter.ChallengeView2, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            3, 4 -> view.setRefreshing(false)
            else -> view.setLoading(true)
        }
    }
}
