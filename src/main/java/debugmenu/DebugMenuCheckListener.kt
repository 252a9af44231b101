package debugmenu

import android.widget.RadioGroup
import com.lorriro.feature.debug.DebugMenuFragment
import com.lorriro.network.Endpoint
import io.reactivex.ObservableEmitter

/**
 * Emits the endpoint of the radio button the user checks in the debug menu. Button ids are the
 * endpoint ordinal offset by 10000, as DebugMenuFragment.populateEndpoints sets them.
 */
class DebugMenuCheckListener(
    private val fragment: DebugMenuFragment,
    private val emitter: ObservableEmitter<Endpoint>
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        emitter.onNext(Endpoint.values()[checkedId - 10000])
    }
}
