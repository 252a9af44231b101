/*
 * A RecyclerView adapter that forwards view type lookup, holder creation, binding and holder
 * lifecycle callbacks to an AdapterDelegatesManager, passing the items field as the data source.
 * Subclasses supply getItemCount() and set items. The manager starts with no delegates, so they
 * are added to delegate before items are shown.
 */
package ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

public abstract class DelegatingAdapter<T> extends RecyclerView.Adapter {

    public T items;
    public AdapterDelegatesManager<T> delegate;

    public DelegatingAdapter() {
        this.delegate = new AdapterDelegatesManager<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The payload-free bind passes null payloads to the manager.
        delegate.onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        delegate.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Tells the manager and returns the manager's answer.
        return delegate.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        delegate.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // The manager picks the view type by finding which delegate handles the item at this
        // position in items.
        return delegate.getItemViewType(items, position);
    }

}
