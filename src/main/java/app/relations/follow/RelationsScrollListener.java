/*
 * Requests the next page of a relations list when scrolling stops at its end, reading layout and
 * paging state from the owning fragment.
 */
package app.relations.follow;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorriro.rest.model.relations.UserRelationsInfo;

public class RelationsScrollListener extends RecyclerView.OnScrollListener {

	public final RelationsListFragment fragment;

	public RelationsScrollListener(RelationsListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState){
		if(fragment.loadingMore) {
			return;
		}

		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			int skippedItems = fragment.layoutManager.getChildCount();
			int itemCount = fragment.layoutManager.getItemCount();
			int itemsVisible = fragment.layoutManager.findFirstVisibleItemPosition();

			// Visible child count plus first visible position must reach the item count; 10
			// children shown from position 40 of 50 items gives 50 >= 50 and loads more.
			if (skippedItems + itemsVisible >= itemCount) {
				UserRelationsInfo.Category category = fragment.getCategory();

				//Make a request for more category entries
				String nextUrlQueryString = fragment.relations.getNextUrlQueryParameter(category);
				// An empty query means there is no further page, so nothing is shown or requested.
				// Otherwise the bottom progress shows and loadingMore blocks repeat requests.
				if(!TextUtils.isEmpty(nextUrlQueryString)){
					((LinearLayout) fragment.binding.progressBottom).setVisibility(View.VISIBLE);
					fragment.loadingMore = true;
					fragment.actionListener.loadMore(category, nextUrlQueryString);
				}
			}
		}
	}
}
