package evravia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.rest.ResponseException
import io.reactivex.disposables.CompositeDisposable

/**
 * Shared state of the plan presenters: the view they drive, the list they fill and the click
 * listener of its rows. Only one presenter is bound to the plans screen at a time.
 */
abstract class BasePlansPresenter<T> : PlanRecyclerManager {

    var initialized = false
    var view: PlansView? = null
        private set
    var recyclerView: RecyclerView? = null
    var listener: PlanRecyclerManager.PlanRecyclerListener? = null
    val disposables = CompositeDisposable()
    val adapter = RowAdapter()

    /**
     * The title and subtitle of a row for [item].
     */
    abstract fun rowText(item: T): Pair<String?, String?>

    /**
     * A click on the row of [item].
     */
    abstract fun onRowClick(item: T)

    abstract fun load(force: Boolean = false)

    fun setView(view: PlansView) {
        this.view = view
        initialized = true
        view.onViewAttached()
    }

    override fun setup(savedState: Bundle?, recyclerView: RecyclerView, listener: PlanRecyclerManager.PlanRecyclerListener) {
        this.recyclerView = recyclerView
        this.listener = listener
        recyclerView.adapter = adapter
    }

    fun reset() {
        initialized = false
        view = null
        disposables.clear()
    }

    fun destroy() {
        reset()
        recyclerView = null
        listener = null
    }

    /**
     * Shows the loaded items, or the empty state when there are none.
     */
    fun showItems(items: List<T>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        view?.setRefreshing(false)
        if (items.isEmpty()) view?.showEmptyState() else view?.showContent()
    }

    fun showError(throwable: Throwable) {
        view?.showLoadError(throwable as? ResponseException ?: ResponseException(throwable))
    }

    inner class RowAdapter : RecyclerView.Adapter<RowAdapter.Holder>() {

        var items: List<T> = emptyList()

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.planTitle)
            val subtitle: TextView = view.findViewById(R.id.planSubtitle)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val (title, subtitle) = rowText(item)
            holder.title.text = title
            holder.subtitle.text = subtitle
            holder.subtitle.visibility = if (subtitle == null) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { onRowClick(item) }
        }
    }
}
