/*
 * Shows the users following the current user in the shared relations list, giving the base
 * fragment the followers category, an adapter, the user list and the empty-state resources. The
 * adapter must exist before super.onCreateView runs, since the base fragment wires it into the
 * list there. onDestroy releases it before the base teardown.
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

import adapters.FollowersAdapter;
import adapters.RelationsAdapterBase;

import helpers.StringUtils;

import app.onboarding.medication.ScreenLabelBuilder;

import java.util.Iterator;
import java.util.List;

public class FollowersFragment extends RelationsListFragment {

	public RelationsAdapterBase followersAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		followersAdapter = new FollowersAdapter(getContext());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public RelationsAdapterBase getListAdapter(){
		return followersAdapter;
	}

	@Override
	public UserRelationsInfo.Category getCategory() {
		return UserRelationsInfo.Category.FOLLOWERS;
	}

	@Override
	public Drawable getEmptyDrawable() {
		return requireContext().getResources().getDrawable(R.drawable.ic_no_followers);
	}

	@Override
	public List<Result> getUsers() {
		// The users come from the relations model that the base fragment loads in onCreateView, so
		// this relies on that having run.
		return relations.getUsersFollowingMe().getResults();
	}

	@Override
	public String getEmptyTitle(){
		return getString(R.string.followers_empty_title);
	}

	@Override
	public String getEmptySubtitle(){
		return getString(R.string.followers_empty_subtitle);
	}

	@Override
	public String getPageLabel(){
		// Builds Followers plus one slash-separated segment per label part; a single part X gives
		// Followers/X.
		Iterator iterator = ScreenLabelBuilder.labelParts();
		String base = "Followers";
		while (iterator.hasNext()) {
			base = StringUtils.concat(base, "/", (String) iterator.next());
		}
		return base;
	}

	@Override
	public void onDestroy() {
		followersAdapter = null;
		super.onDestroy();
	}

}
