package mimedor

import android.view.View
import com.lorriro.ui.mimedor.MimedorFragment

/**
 * Action 0 (Next) turns to the next intro page, any other action (Skip) jumps to the last one.
 */
class MimedorClickListener(private val fragment: MimedorFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pager = fragment.binding?.pager ?: return
        val count = pager.adapter?.count ?: return
        pager.currentItem = if (action == 0) minOf(pager.currentItem + 1, count - 1) else count - 1
    }
}
