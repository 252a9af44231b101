/*
 * Shows incoming follow requests in the shared relations list, giving the base fragment its
 * adapter, relations category, user list, and empty-state image and texts. The adapter is created
 * in onCreateView before calling super, because the base fragment fetches it through
 * getListAdapter while building the list. The adapter is released in onDestroy.
 */
package app.relations.follow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;
import com.lorriro.rest.model.relations.UserRelationsInfo;

import adapters.FollowRequestsAdapter;
import adapters.RelationsAdapterBase;

import helpers.StringUtils;

import app.onboarding.medication.ScreenLabelBuilder;

import java.util.Iterator;
import java.util.List;

public class FollowRequestsFragment extends RelationsListFragment {

	public RelationsAdapterBase requestsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		requestsAdapter = new FollowRequestsAdapter(getContext());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public RelationsAdapterBase getListAdapter(){
		return requestsAdapter;
	}

	@Override
	public UserRelationsInfo.Category getCategory(){
		return UserRelationsInfo.Category.REQUESTS_TO_FOLLOW_ME;
	}

	@Override
	public Drawable getEmptyDrawable(){
		return requireContext().getResources().getDrawable(R.drawable.ic_no_requests);
	}

	@Override
	public List<Result> getUsers(){
		return relations.getUsersThatWantToFollowMe().getResults();
	}

	@Override
	public String getEmptyTitle(){
		return getString(R.string.follow_requests_empty_title);
	}

	@Override
	public String getEmptySubtitle(){
		return getString(R.string.follow_requests_empty_subtitle);
	}

	@Override
	public String getPageLabel(){
		// The label is the base name followed by each part from ScreenLabelBuilder, joined with
		// slashes; parts A and B give FollowRequests/A/B, and no parts give FollowRequests alone.
		Iterator iterator = ScreenLabelBuilder.labelParts();
		String base = "FollowRequests";
		while (iterator.hasNext()) {
			base = StringUtils.concat(base, "/", (String) iterator.next());
		}
		return base;
	}

	@Override
	public void onDestroy() {
		requestsAdapter = null;
		super.onDestroy();
	}
}
