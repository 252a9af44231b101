/*
 * Keeps the view model's post visibility in step with the radio group. The team button sets TEAM;
 * the everyone button and any other id, including the -1 that RadioGroup passes when the selection
 * is cleared, set EVERYONE. It throws if the fragment's view model has not been set yet.
 */
package app.post2;

import android.widget.RadioGroup;

import com.cigna.bodyandmind.R;
import com.lorriro.feature.newchallenge.post.create.MakePostFragment;
import com.lorriro.rest.model.enterprise.challenge.PostVisibility;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityListener implements RadioGroup.OnCheckedChangeListener {
	public final MakePostFragment fragment;

	public VisibilityListener(final MakePostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		final MakePostFragment fragment = this.fragment;
		final CreatePostViewModel viewModel = fragment.viewModel;
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}

		PostVisibility visibility;
		if (checkedId != R.id.everyone) {
			if (checkedId != R.id.team) {
				visibility = PostVisibility.EVERYONE;
			} else {
				visibility = PostVisibility.TEAM;
			}
		} else {
			visibility = PostVisibility.EVERYONE;
		}

		Intrinsics.checkNotNullParameter(visibility, "<set-?>");
		viewModel.visibility = visibility;
	}
}
