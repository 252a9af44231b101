package app.relations.follow;

import androidx.recyclerview.widget.RecyclerView;

import decoration.RelationsAdapterHelper;

import headers.HeaderViewCache;

/**
 * Clears the cached header views and header bounds whenever the adapter data changes.
 */
public class RelationsAdapterObserver extends RecyclerView.AdapterDataObserver{

	public final RelationsAdapterHelper helper;

	public RelationsAdapterObserver(RelationsListFragment fragment, RelationsAdapterHelper helper){
		this.helper = helper;
	}

	/**
	 * Only full-data changes clear the caches. Range notifications such as notifyItemInserted keep
	 * the old header views and bounds.
	 */
	@Override
	public void onChanged(){
		((HeaderViewCache)helper.headerProvider).views.clear();
		helper.headerBounds.clear();
	}
}
