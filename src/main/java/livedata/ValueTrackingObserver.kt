package livedata

import androidx.lifecycle.Observer
import app.mvp.ValueTrackingLiveData

/**
 * Passes changes on to [observer] only once [liveData] has been given a value.
 */
class ValueTrackingObserver<T>(
    private val liveData: ValueTrackingLiveData<T>,
    private val observer: Observer<in T>
) : Observer<T> {

    override fun onChanged(value: T) {
        if (liveData.hasBeenSet.get()) {
            observer.onChanged(value)
        }
    }
}
