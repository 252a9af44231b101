package app.post2;

import android.view.View;
import android.widget.EditText;

import app.repository.PostRepository;

import app.ui.MappingFunction;

import app.viewstate.CreatePostBinding;

import com.lorriro.feature.newchallenge.post.create.MakePostFragment;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

import lk.Single;

import postcomments.PostSuccessConsumer;

import wb.Intrinsics;

/**
 * Type 0 forwards the current text to the view model. Any other type sends the post.
 */
public final class PostClickListener implements View.OnClickListener {
	public final int type;
	public final MakePostFragment fragment;

	public PostClickListener(final MakePostFragment fragment, final int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (this.type) {
			case 0:
				CharChangeClick(this.fragment);
				return;
			default:
				SendClick(this.fragment);
		}
	}

	private static void SendClick(final MakePostFragment fragment) {
		final CreatePostViewModel viewModel = fragment.viewModel;
		// A view model that was never set throws here instead of returning quietly.
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}
		final CreatePostBinding binding = fragment.binding;
		Intrinsics.checkNotNull(binding);
		String textContent = ((EditText) binding.editText).getText().toString();

		Intrinsics.checkNotNullParameter(textContent, "text");

		// The post is skipped only when am.h_2.A(textContent) holds and the default attachment is
		// the only one.
		if (!am.h_2.A(textContent) || !viewModel.hasOnlyDefaultAttachment()) {
			viewModel.state.j(PostCreationState.InitialState.INSTANCE);
			PostRepository repository = viewModel.postRepository;
			List attachments = CollectionsKt___CollectionsKt.d0(viewModel.attachments);
			Attachment defaultAttachment = Attachment.Default.INSTANCE;
			// This cast works only while d0 returns an ArrayList. Any other list type throws
			// ClassCastException.
			ArrayList mutableAttachments = (ArrayList) attachments;
			// Attachment.Default is taken out before upload, so only real attachments reach the
			// upload function.
			if (mutableAttachments.contains(defaultAttachment)) {
				mutableAttachments.remove(defaultAttachment);
			}

			repository.getClass();
			wk.l_2 source = new wk.l_2<>(attachments);
			MappingFunction uploadFunction = new MappingFunction(repository);
			// upload every attachment, then collect the results into one list
			Single single = new ObservableFlatMapSingle<>(source, uploadFunction, false).C()
					.q(repository.subscribeScheduler).m(repository.observeScheduler);
			PostSuccessConsumer onSuccess = new PostSuccessConsumer(viewModel, textContent);
			// Upload failures go to ResultConsumer type 0, which sets ErrorAddingAttachment.
			// PostSuccessConsumer receives the uploaded results together with the text.
			ResultConsumer onError = new ResultConsumer(viewModel, 0);
			ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
			single.b(observer);
			viewModel.disposables.b(observer);
		}
	}

	private static void CharChangeClick(MakePostFragment fragment) {
		final CreatePostViewModel viewModel = fragment.viewModel;
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}
		CreatePostBinding binding = fragment.binding;
		Intrinsics.checkNotNull(binding);
		viewModel.onTextChanged(((EditText) binding.editText).getText().toString());
	}
}
