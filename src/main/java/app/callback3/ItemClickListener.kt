package app.callback3

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Hands a click on a list row to [consumer], with the clicked view.
 */
class ItemClickListener(private val consumer: Consumer<Any>, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        consumer.accept(v)
    }
}
