package ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Logic for one view type: it decides by position whether it handles an item, then creates and
 * binds that item's holder. onViewRecycled is optional and does nothing by default.
 */
public abstract class AdapterDelegate<T> extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate<T> {

    /**
     * Check whether this adapterDelegate is responsible for the item of the data source at the given position
     *
     * @param items    adapter's data source
     * @param position position of the item
     * @return true if this adapterDelegate is responsible for items in this position, false – otherwise
     */
    public abstract boolean isForViewType(T items, int position);

    /**
     * Creates a ViewHolder for the given parent.
     *
     * @param parent the ViewGroup into which the new view will be added
     * @return new ViewHolder instance which can represent an item
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Binds the data at the specified position to the given ViewHolder.
     *
     * @param items    adapter's data source
     * @param position position of item
     * @param holder   ViewHolder which should be updated to represent contents of the item @ position
     * @param payloads List of payloads
     */
    public abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, final List<Object> payloads);

    /**
     * Called when a view created by this adapter has been recycled.
     *
     * @param holder The ViewHolder for the view being recycled
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

}
