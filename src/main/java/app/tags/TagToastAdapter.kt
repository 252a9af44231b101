package app.tags

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher

/** Shows tags; tapping one shows it in a toast, replacing the previous toast. */
class TagToastAdapter(@JvmField val tags: List<String>) : RecyclerView.Adapter<TagToastAdapter.ViewHolder>() {

    @JvmField var toast: Toast? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context), this)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = tags[position]
        holder.itemView.tag = tags[position]
        holder.itemView.setOnClickListener(ClickDispatcher(holder))
    }

    override fun getItemCount(): Int = tags.size

    class ViewHolder(view: View, @JvmField val adapter: TagToastAdapter) : RecyclerView.ViewHolder(view)
}
