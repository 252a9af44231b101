/*
 * A MutableLiveData that flags in hasBeenSet once any value is set or posted. It also wraps every
 * observer passed to observe(owner, observer) in a ValueTrackingObserver built with this LiveData.
 */
package app.mvp

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import livedata.ValueTrackingObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that tracks whether the value has been set.
 */
class ValueTrackingLiveData<T> : MutableLiveData<T>() {

    companion object {
        const val INITIAL_VERSION = 0
    }

    val hasBeenSet = AtomicBoolean()

    override fun postValue(value: T?) {
        // The flag is raised before posting, so it reads true even before the posted value reaches
        // the main thread.
        hasBeenSet.set(true)
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        hasBeenSet.set(true)
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, ValueTrackingObserver(this, observer))
    }
}
