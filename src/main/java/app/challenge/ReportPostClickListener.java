/*
 * Handles clicks on the report-post screen. Branch 0 navigates back and hides the keyboard, and
 * other branches submit the typed reason. To submit, the listener reads the post id from
 * navigation args and the text from the binding's EditText. When the text is not blank, it sets
 * the view model to Loading and calls the report endpoint, with errors mapped through
 * ErrorResponseMapper. The call runs on the repository's schedulers, and StatusConsumer and
 * UiActionRunnable report the outcome back to the view model.
 */
package app.challenge;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorriro.feature.newchallenge.ReportPostFragment;
import com.lorriro.rest.model.enterprise.challenge.ReportPostReason;

import layouts.FragmentRelationsBinding;
import app.repository.PostRepository;
import app.di.EnterpriseChallengeService;
import app.di.ErrorResponseMapper;
import app.inject.UiActionRunnable;
import keyboard.KeyboardExtensionsKt;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.completable.CompletableResumeNext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.navigation.fragment.NavHostFragment;

public final class ReportPostClickListener implements View.OnClickListener {
    // Selects which of the callbacks below this instance runs.
    public final int branch;
    public final ReportPostFragment fragment;
    @Override
    public final void onClick(View obj) {
        switch (branch){
            case 0: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavHostFragment.findNavController(fragment).popBackStack();
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity.
                KeyboardExtensionsKt.dismissKeyboard(fragment.requireActivity());
                return;
            }
            default: {
                ReportPostFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PostAttachmentViewModel viewModel = fragment.viewModel;
                // viewModel must be assigned before this button is clicked; otherwise the Kotlin
                // helper throws, and the throw null is never reached.
                if(viewModel == null){

                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String id = fragment.getNavArgs().getPostId();
                FragmentRelationsBinding binding = fragment.binding;
                // checkNotNull throws if the binding is null at click time.
                Intrinsics.checkNotNull(binding);
                String string = ((EditText) binding.editText).getText().toString();
                Intrinsics.checkNotNullParameter(id, "postId");
                Intrinsics.checkNotNullParameter(string, "text");
                // A blank or whitespace-only reason does nothing: no state change and no request.
                if(StringsKt.isBlank(string)){

                }
                else {
                    ReportPostReason reason = new ReportPostReason(string);
                    // Loading is set synchronously, before the request is built or subscribed.
                    viewModel.uiState.setValue(ReportPostState.Loading.INSTANCE);
                    CompositeDisposable disposable = viewModel.getDisposables();
                    PostRepository postRepository = viewModel.repository;
                    EnterpriseChallengeService service = postRepository.service;
                    Completable completable = service.api.reportPost(id, reason);
                    ErrorResponseMapper mapper = new ErrorResponseMapper(service, 3);
                    // On error, CompletableResumeNext subscribes to the Completable the mapper
                    // returns for that error instead of failing directly.
                    CompletableResumeNext completableResumeNext = new CompletableResumeNext(completable, mapper);
                    // The subscription joins the view model's disposables so it is disposed with
                    // them. StatusConsumer branch 0 runs on subscribe, UiActionRunnable runs on
                    // completion, and StatusConsumer branch 1 runs on error.
                    disposable.add(completableResumeNext.subscribeOn(postRepository.subscribeScheduler).observeOn(postRepository.observeScheduler).doOnSubscribe(new StatusConsumer(viewModel, 0)).subscribe(new UiActionRunnable(viewModel), new StatusConsumer(viewModel, 1)));
                }
                return;
            }
        }
    }
    /**
     * Only 0 makes this a back button; any other n makes it the submit button.
     */
    public ReportPostClickListener(ReportPostFragment reportPostFragment, int n) {
        super();
        this.branch = n;
        this.fragment = reportPostFragment;
    }
}
