/*
 * One Consumer for post creation callbacks, with type choosing the behaviour. Types 1 and 3 treat
 * the value as a PostsList and set PostCreatedState. Every other type treats it as a Throwable,
 * logs it and sets an error state: ErrorAddingAttachment for 0, ErrorCreatingPost otherwise. A
 * value of the wrong kind for the type throws ClassCastException. Results go out through the view
 * model's MutableLiveData with setValue, which LiveData allows only on the main thread.
 */
package app.post2;

import androidx.lifecycle.MutableLiveData;

import com.lorriro.rest.model.enterprise.challenge.PostsList;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class ResultConsumer implements Consumer {
	public final int type;
	public final CreatePostViewModel viewModel;

	@Override
	public final void accept(Object value) {
		switch (this.type) {
			case 0: {
				CreatePostViewModel viewModel = this.viewModel;
				Throwable error = (Throwable) value;

				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Logger.e(error, "Error uploading attachment");

				MutableLiveData state = viewModel.state;

				Intrinsics.checkNotNullExpressionValue(error, "it");

				// Type 0 is the attachment upload failure, so the error is wrapped as
				// ErrorAddingAttachment rather than as a post failure.
				state.setValue(new PostCreationState.ErrorAddingAttachment(error));
				return;
			}
			case 1: {
				CreatePostViewModel viewModel = this.viewModel;
				PostsList posts = (PostsList) value;

				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Logger.d("Successfully post to the challenge");

				// The posts list is not used, and the created state carries no serialized post.
				viewModel.state.setValue(new PostCreationState.PostCreatedState(null));
				return;
			}
			case 2: {
				CreatePostViewModel viewModel = this.viewModel;
				Throwable error = (Throwable) value;

				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Logger.e(error, "Error making post to the challenge");

				MutableLiveData state = viewModel.state;

				Intrinsics.checkNotNullExpressionValue(error, "throwable");

				state.setValue(new PostCreationState.ErrorCreatingPost(error));
				return;
			}
			case 3: {
				CreatePostViewModel viewModel = this.viewModel;
				PostsList posts = (PostsList) value;

				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Logger.d("Successfully post to the challenge");

				MutableLiveData state = viewModel.state;
				String serializedPost = viewModel.createPostParams.serializedPost;

				// Unlike type 1, this passes on the serialized post held in createPostParams.
				state.setValue(new PostCreationState.PostCreatedState(serializedPost));
				return;
			}
			// Acts exactly like type 2 and covers every type value not handled above.
			default: {
				CreatePostViewModel viewModel = this.viewModel;
				Throwable error = (Throwable) value;

				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				Logger.e(error, "Error making post to the challenge");

				MutableLiveData state = viewModel.state;

				Intrinsics.checkNotNullExpressionValue(error, "throwable");

				state.setValue(new PostCreationState.ErrorCreatingPost(error));
			}
		}
	}

	public ResultConsumer(CreatePostViewModel viewModel, int type) {
		this.type = type;
		this.viewModel = viewModel;
	}
}
