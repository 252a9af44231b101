/*
 * Handles two kinds of click on the post creation screen. Type 0 passes the current text to the
 * view model; any other type submits the post. Submitting uploads each attachment except the
 * default placeholder through the repository and collects the results into one list.
 * PostSuccessConsumer then receives that list together with the text, while an upload failure goes
 * to ResultConsumer type 0. Both paths need the fragment's view model and binding to be set, or
 * they throw.
 */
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

import io.reactivex.internal.operators.observable.ObservableFromIterable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import io.reactivex.Single;

import postcomments.PostSuccessConsumer;

import kotlin.jvm.internal.Intrinsics;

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

	/**
	 * Submits when the text is not blank or a real attachment is present. Otherwise the click does
	 * nothing.
	 */
	private static void SendClick(final MakePostFragment fragment) {
		final CreatePostViewModel viewModel = fragment.viewModel;
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			throw null;
		}
		final CreatePostBinding binding = fragment.binding;
		Intrinsics.checkNotNull(binding);
		String textContent = ((EditText) binding.editText).getText().toString();

		Intrinsics.checkNotNullParameter(textContent, "text");

		// The post is skipped only when the text is blank and the default attachment is the only
		// one.
		if (!StringsKt.isBlank(textContent) || !viewModel.hasOnlyDefaultAttachment()) {
			// Resets the state before uploading, so an earlier error or created state does not
			// linger while the uploads run.
			viewModel.state.setValue(PostCreationState.InitialState.INSTANCE);
			PostRepository repository = viewModel.postRepository;
			// Works on a copy, so removing the default attachment below leaves
			// viewModel.attachments unchanged.
			List attachments = CollectionsKt.toMutableList((java.util.Collection) viewModel.attachments);
			Attachment defaultAttachment = Attachment.DefaultAttachment.INSTANCE;
			// This cast works only while toMutableList returns an ArrayList. Any other list type throws
			// ClassCastException.
			ArrayList mutableAttachments = (ArrayList) attachments;
			// ArrayList.remove drops only the first occurrence of the default attachment.
			if (mutableAttachments.contains(defaultAttachment)) {
				mutableAttachments.remove(defaultAttachment);
			}

			// Throws NullPointerException here if the repository is null, before any stream is
			// built.
			repository.getClass();
			ObservableFromIterable source = new ObservableFromIterable<>(attachments);
			MappingFunction uploadFunction = new MappingFunction(repository);
			// upload every attachment, then collect the results into one list
			Single single = new ObservableFlatMapSingle<>(source, uploadFunction, false).toList()
					.subscribeOn(repository.subscribeScheduler).observeOn(repository.observeScheduler);
			// With delayErrors false, the first failed upload errors the whole Single, and onError
			// runs once. On success the list holds the results in the order the uploads finished,
			// which may differ from the attachment order.
			PostSuccessConsumer onSuccess = new PostSuccessConsumer(viewModel, textContent);
			ResultConsumer onError = new ResultConsumer(viewModel, 0);
			ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
			single.subscribe(observer);
			// Registering the observer with the view model's disposables lets clearing them cancel
			// a pending upload.
			viewModel.getDisposables().add(observer);
		}
	}

	/**
	 * Forwards the edit text's current content to the view model on each click.
	 */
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
