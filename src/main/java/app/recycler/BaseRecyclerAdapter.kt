package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler adapter that tells an optional listener about every row it binds.
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface BindListener {
        fun onBind(view: View, position: Int)
    }

    var bindListener: BindListener? = null
}
