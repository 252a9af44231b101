package ui.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Sends every adapter callback to a DelegatesManager, passing the shared items object so a
 * delegate can be chosen by position.
 */
public abstract class DelegatingAdapter<T> extends RecyclerView.e_2 {

    /**
     * Null until a caller or subclass assigns it.
     */
    public T items;
    public DelegatesManager<T> delegate;

    public DelegatingAdapter() {
        this.delegate = new DelegatesManager<>();
    }

    @Override
    public void l(RecyclerView.z_2 holder, int position) {
        // This overload passes null for payloads.
        delegate.onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void m(RecyclerView.z_2 holder, int position, List payloads) {
        delegate.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public RecyclerView.z_2 n(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public boolean p(RecyclerView.z_2 holder) {
        // Tells the manager, then returns false no matter what the manager did.
        delegate.onFailedToRecycleView(holder);
        return false;
    }

    @Override
    public void q(RecyclerView.z_2 holder) {
        delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void r(RecyclerView.z_2 holder) {
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void s(RecyclerView.z_2 holder) {
        delegate.onViewRecycled(holder);
    }

    @Override
    public int g(int position) {
        return delegate.getItemViewType(items, position);
    }

}
