/*
 * The "Following" tab of the relations list. It supplies the base RelationsListFragment with the
 * FOLLOWING category, the users followed by the current user, a FollowingAdapter and the
 * empty-state texts and icon. When the list is empty, the action button opens user search through
 * ClickHandler kind 0. The adapter lives from onCreateView until onDestroy.
 */
package app.relations.follow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.onboarding.medication.ScreenLabelBuilder;
import adapters.FollowingAdapter;
import adapters.RelationsAdapterBase;
import binding.EmptyStateBinding;
import helpers.StringUtils;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;
import com.lorriro.rest.model.relations.UserRelationsInfo;

import java.util.Iterator;
import java.util.List;

public class FollowingFragment
		extends RelationsListFragment
{
	public RelationsAdapterBase adapter;

	@Override
	public UserRelationsInfo.Category getCategory () {
		return UserRelationsInfo.Category.FOLLOWING;
	}

	@Override
	public RelationsAdapterBase getListAdapter () {
		return adapter;
	}

	@Override
	public List<Result> getUsers () {
		return this.relations.getUsersFollowedByMe().getResults();
	}

	@Override
	public void bindEmptyState () {
		// The base binding runs first; afterwards the action button, which is specific to this
		// tab, is made visible and wired to open SearchUsersActivity.
		super.bindEmptyState();
		((Button) ((EmptyStateBinding) this.binding.emptyState).actionButton).setVisibility(View.VISIBLE);
		((Button) ((EmptyStateBinding) this.binding.emptyState).actionButton).setOnClickListener(new ClickHandler(this));
	}

	@Override
	public String getEmptyTitle () {
		return getString(R.string.following_empty_title);
	}

	@Override
	public String getPageLabel () {
		// The label starts as "Following", and each part from ScreenLabelBuilder is joined on
		// through StringUtils.concat with a "/" separator. With no parts, the label stays
		// "Following".
		Iterator iterator = ScreenLabelBuilder.partsIterator();

		String result = "Following";

		while (iterator.hasNext()) {
			result = StringUtils.concat(result, "/", (String) iterator.next());
		}

		return result;
	}

	@Override
	public Drawable getEmptyDrawable () {
		return requireContext().getResources().getDrawable(R.drawable.ic_find_people);
	}

	@Override
	public String getEmptySubtitle () {
		return getString(R.string.following_empty_subtitle);
	}

	@Override
	public View onCreateView ( final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState ) {
		// The adapter is created before super.onCreateView runs, so getListAdapter already returns
		// it while the base view is built.
		adapter = new FollowingAdapter(getActivity());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy () {
		// After this, getListAdapter returns null, so no caller should use it once the fragment is
		// destroyed.
		this.adapter = null;
		super.onDestroy();
	}
}
