/*
 * Base for the follow lists. It binds the shared relations layout by hand, fills the empty state
 * from subclass hooks, and connects the subclass's adapter to a recycler with a header decoration,
 * dividers, a change observer and a paging scroll listener. The hosting activity must implement
 * the action listener, which receives item actions and load-more requests. Subclasses must create
 * their adapter before super.onCreateView. State is shared with RelationsScrollListener through
 * the public layoutManager, binding, relations, actionListener and loadingMore fields.
 */
package app.relations.follow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.relations.Result;
import com.lorriro.rest.model.relations.UserRelationsInfo;
import com.lorriro.ui.views.recycler.EmptyRecyclerView;

import adapters.RelationsAdapterBase;
import app.base.BaseFragment;
import databinding.FragmentRelationsBinding;
import decoration.RelationsAdapterHelper;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import app.inject.AppComponent;
import app.inject.AppComponentImpl;
import component.ComponentProvider;
import binding.EmptyStateBinding;
import decoration.DividerDecoration;

import java.util.List;

public abstract class RelationsListFragment extends BaseFragment {
	public FragmentRelationsBinding binding;
	public UserRelationsInfo relations;

	public LinearLayoutManager layoutManager;
	public RecyclerView.OnScrollListener scrollListener;

	/**
	 * Taken from the host context in onAttach, then handed to the adapter and used by the scroll
	 * listener to request more entries.
	 */
	public RelationsAdapterBase.RelationsActionListener actionListener;

	/**
	 * True while a next-page request is outstanding, so the scroll listener sends no second one.
	 * The listener sets it, and each view creation clears it.
	 */
	public boolean loadingMore;

	@Override
	public void injectComponent(AppComponent component) {
		AppComponentImpl componentImpl = (AppComponentImpl) component;
		modelManager = componentImpl.trackerProvider.get();
		setManagerAnalytics(ComponentProvider.lazy(componentImpl.managerAnalyticsProvider));
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		// A context without the interface fails here. The adapter may not exist yet at attach
		// time, so onCreateView assigns the listener again.
		if (context instanceof RelationsAdapterBase.RelationsActionListener) {
			actionListener = (RelationsAdapterBase.RelationsActionListener) context;
			if (getListAdapter() != null) getListAdapter().listener = actionListener;
		}
		else {
			throw new IllegalStateException("Activity must implement FriendsAdapter.ActionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_follow, container, false);
		// missingId and missingEmptyId hold the view looked up last, so when a lookup returns null
		// the exception names that view.
		int missingId = R.id.contacts_list;
		EmptyRecyclerView contactsList = (EmptyRecyclerView) ViewBindings.findChildViewById(view, R.id.contacts_list);
		// Each required view is looked up in turn. Reaching the return needs all of them, and any
		// gap falls through to one of the throws at the end.
		bind: {
			if (contactsList != null) {
				missingId = R.id.emptyContainer;
				View emptyView = ViewBindings.findChildViewById(view, R.id.emptyContainer);
				if (emptyView != null) {
					LinearLayout emptyContainer = (LinearLayout) emptyView;
					int missingEmptyId = R.id.empty_logo;
					ImageView emptyLogo = (ImageView) ViewBindings.findChildViewById(emptyView, R.id.empty_logo);
					if (emptyLogo != null) {
						missingEmptyId = R.id.empty_state_subtitle;
						TextView emptySubtitle = (TextView) ViewBindings.findChildViewById(emptyView, R.id.empty_state_subtitle);
						if (emptySubtitle != null) {
							missingEmptyId = R.id.empty_state_title;
							TextView emptyTitle = (TextView) ViewBindings.findChildViewById(emptyView, R.id.empty_state_title);
							if (emptyTitle != null) {
								missingEmptyId = R.id.find_button;
								Button findButton = (Button) ViewBindings.findChildViewById(emptyView, R.id.find_button);
								if (findButton != null) {
									EmptyStateBinding emptyState = new EmptyStateBinding(emptyContainer, emptyContainer, emptyLogo, emptySubtitle, emptyTitle, findButton);
									LinearLayout progressBottom = (LinearLayout) ViewBindings.findChildViewById(view, R.id.progress_bottom);
									if (progressBottom != null) {
										binding = new FragmentRelationsBinding((RelativeLayout) view, contactsList, emptyState, progressBottom);

										// relations is read from the model manager here, so
										// getUsers and the scroll listener depend on onCreateView
										// having run.
										relations = getModelManager().userRelations;

										Context context = binding.getRoot().getContext();
										((TextView) binding.emptyState.emptyStateTitle).setTypeface(ResourcesCompat.getFont(context, R.font.brand_bold));
										((TextView) binding.emptyState.emptyStateSubtitle).setTypeface(ResourcesCompat.getFont(context, R.font.brand_regular));
										((Button) binding.emptyState.findButton).setTypeface(ResourcesCompat.getFont(context, R.font.brand_bold));
										bindEmptyState();

										// getListAdapter must return non-null here, which is why
										// subclasses create their adapter before calling super.
										RelationsAdapterBase listAdapter = getListAdapter();
										listAdapter.listener = actionListener;
										((EmptyRecyclerView) binding.contactsList).setHasFixedSize(false);
										layoutManager = new LinearLayoutManager(getContext());
										((EmptyRecyclerView) binding.contactsList).setLayoutManager(layoutManager);
										((EmptyRecyclerView) binding.contactsList).setAdapter(listAdapter);
										((EmptyRecyclerView) binding.contactsList).setEmptyView((LinearLayout) binding.emptyState.emptyContainer);

										// The same helper serves as a decoration and as the target
										// of the observer below, which clears its cached header
										// views and bounds on every adapter change.
										RelationsAdapterHelper relationsAdapterHelper = new RelationsAdapterHelper(listAdapter);

										((EmptyRecyclerView) binding.contactsList).addItemDecoration(relationsAdapterHelper);
										((EmptyRecyclerView) binding.contactsList).addItemDecoration(new DividerDecoration(getContext()));

										RelationsAdapterObserver relationsAdapterObserver = new RelationsAdapterObserver(this, relationsAdapterHelper);
										listAdapter.registerAdapterDataObserver(relationsAdapterObserver);

										// Detaches any earlier scroll listener from the list
										// before a fresh one is added.
										if(scrollListener != null)
											((EmptyRecyclerView) binding.contactsList)
													.removeOnScrollListener(scrollListener);

										loadingMore = false;
										scrollListener = new RelationsScrollListener(this);

										((EmptyRecyclerView) binding.contactsList)
												.addOnScrollListener(scrollListener);

										return binding.getRoot();
									}
									// progress_bottom sits directly under the root, so the labeled
									// break skips the empty-container throw and reports the error
									// against the root view.
									missingId = R.id.progress_bottom;
									break bind;
								}
							}
						}
					}
					// Reached when a child of the empty container is missing; the resource name is
					// read from the container's resources.
					String resourceName = emptyView.getResources().getResourceName(missingEmptyId);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
			}
		}
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public void bindEmptyState() {
		((ImageView) binding.emptyState.emptyLogo).setImageDrawable(getEmptyDrawable());
		((TextView) binding.emptyState.emptyStateTitle).setText(getEmptyTitle());
		((TextView) binding.emptyState.emptyStateSubtitle).setText(getEmptySubtitle());
	}

	@Override
	public void onDestroy() {
		// The scroll listener and adapter are detached before the base teardown, and binding is
		// cleared last because these calls read it.
		if (scrollListener != null)
			((EmptyRecyclerView) binding.contactsList)
					.removeOnScrollListener(scrollListener);
		((EmptyRecyclerView) binding.contactsList)
				.setAdapter(null);
		super.onDestroy();
		binding = null;
	}

	/**
	 * Must return non-null by the time onCreateView runs.
	 */
	public abstract RelationsAdapterBase getListAdapter();

	/**
	 * Used by the scroll listener to ask the relations model for this list's next-page query.
	 */
	public abstract UserRelationsInfo.Category getCategory();

	public abstract Drawable getEmptyDrawable();

	public abstract List<Result> getUsers();

	public abstract String getEmptyTitle();

	public abstract String getEmptySubtitle();

}
