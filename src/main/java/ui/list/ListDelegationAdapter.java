package ui.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

/**
 * Paged list adapter whose item views come from the AdapterDelegates in delegatesManager; the
 * delegates see the current list as their items.
 */
public class ListDelegationAdapter<T> extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    protected final AdapterDelegatesManager<List<Object>> delegatesManager = new AdapterDelegatesManager<>();

    public ListDelegationAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    @SuppressWarnings("unchecked")
    private List<Object> items() {
        return (List<Object>) (List<?>) getCurrentList();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items(), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reading the item tells the paged list how far the list has come, so it loads the next page.
        getItem(position);
        delegatesManager.onBindViewHolder(items(), position, holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewRecycled(holder);
    }
}
