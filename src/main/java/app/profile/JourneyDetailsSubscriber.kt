package app.profile

import io.reactivex.functions.Consumer

/**
 * Hands a value of the view's streams to the presenter: kind 0 the object stream, kind 1 the
 * motivation (string) stream.
 */
class JourneyDetailsSubscriber(
    private val presenter: JourneyDetailsPresenter,
    private val view: JourneyDetailsPresenter.ContractView,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> presenter.onJourneyDataChanged(view, value)
            else -> presenter.onMotivationChanged(view, value as String)
        }
    }
}
